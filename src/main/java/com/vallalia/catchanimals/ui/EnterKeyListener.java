/*
 * Text-field listener for ProfileDialog. A newline hides the on-screen keyboard, and after every
 * key the dialog scrolls to whichever text field now holds keyboard focus.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class EnterKeyListener implements TextFieldListener {
   EnterKeyListener(ProfileDialog task) {
      this.owner = task;
   }

   @Override
   public final void keyTyped(TextField field, char listener) {
      // Character 10 is '\n'.
      if(listener == 10) {
         field.getOnscreenKeyboard().show(false);
      }

      if(this.owner.getStage().getKeyboardFocus() != null && this.owner.getStage().getKeyboardFocus() instanceof TextField) {
         ProfileDialog.scrollToField(this.owner, (TextField)this.owner.getStage().getKeyboardFocus());
      }

   }

   final ProfileDialog owner;
}
