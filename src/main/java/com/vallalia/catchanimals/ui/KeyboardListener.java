/*
 * On-screen keyboard shared by RegisterForm's fields and title bar. It toggles the platform
 * keyboard, and only when showing it does it mirror the focused text field into the title bar.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;

final class KeyboardListener implements OnscreenKeyboard {
   KeyboardListener(RegisterForm task) {
      this.owner = task;
   }

   @Override
   public final void show(boolean visible) {
      Gdx.input.setOnscreenKeyboardVisible(visible);
      if(this.owner.stage.getKeyboardFocus() != null && this.owner.stage.getKeyboardFocus() instanceof TextField && visible) {
         RegisterForm.syncTitleBar(this.owner, (TextField)this.owner.stage.getKeyboardFocus());
      }

   }

   final RegisterForm owner;
}
