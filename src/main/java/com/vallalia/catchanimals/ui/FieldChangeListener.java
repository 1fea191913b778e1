/*
 * Text-field listener for RegisterForm. A newline hides the on-screen keyboard, and after every
 * key the focused text field's text, cursor and password mode are copied into the form's title bar
 * through syncTitleBar.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class FieldChangeListener implements TextFieldListener {
   FieldChangeListener(RegisterForm task) {
      this.owner = task;
   }

   @Override
   public final void keyTyped(TextField field, char listener) {
      if(listener == 10) {
         field.getOnscreenKeyboard().show(false);
      }

      if(this.owner.stage.getKeyboardFocus() != null && this.owner.stage.getKeyboardFocus() instanceof TextField) {
         RegisterForm.syncTitleBar(this.owner, (TextField)this.owner.stage.getKeyboardFocus());
      }

   }

   final RegisterForm owner;
}
