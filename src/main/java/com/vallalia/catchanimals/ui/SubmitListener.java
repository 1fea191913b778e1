/*
 * Save handler of ProfileDialog. When the email field differs from the session's defaultEmail, it
 * first opens a PasswordScreen with the new address. It then sends the name, gender and phone
 * through updateProfile on every press, resets the field overlay's fade and plays the ting sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class SubmitListener extends ChangeListener {
   SubmitListener(ProfileDialog task) {
      this.owner = task;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      String value = this.owner.emailField.getText();
      if(!Session2.serverInfo.defaultEmail.equals(value)) {
         new PasswordScreen(this.owner.getStage(), value);
      }

      ProfileDialog.updateProfile(this.owner, this.owner.fullNameField.getText(), this.owner.genderButton.isChecked()?0:1, this.owner.phoneField.getText());
      this.owner.fieldOverlay.resetFade();
      SoundManager.getInstance().playSound(SoundPaths.tingSound);
   }

   final ProfileDialog owner;
}
