/*
 * Button handler in ProfileDialog. It constructs a PasswordChangeDialog on the dialog's stage and
 * plays the ting sound, building another dialog on every press.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class OpenMenuListener extends ChangeListener {
   OpenMenuListener(ProfileDialog task) {
      this.owner = task;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      new PasswordChangeDialog(this.owner.getStage());
      SoundManager.getInstance().playSound(SoundPaths.tingSound);
   }

   final ProfileDialog owner;
}
