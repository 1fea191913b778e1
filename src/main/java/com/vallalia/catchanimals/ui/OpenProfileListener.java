/*
 * Button handler in ProfileDialog. It constructs a LevelSelectDialog from the dialog's stage and
 * the AvatarButton captured at construction, then plays the ting sound; every change event creates
 * a new dialog object.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class OpenProfileListener extends ChangeListener {
   OpenProfileListener(ProfileDialog task, AvatarButton listener) {
      this.owner = task;
      this.dialog = listener;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      new LevelSelectDialog(this.owner.getStage(), this.dialog);
      SoundManager.getInstance().playSound(SoundPaths.tingSound);
   }

   final ProfileDialog owner;
   private final AvatarButton dialog;
}
