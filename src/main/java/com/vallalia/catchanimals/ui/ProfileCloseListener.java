/*
 * Close button handler for ProfileDialog that hides the dialog and plays the ting sound through
 * SoundManager's shared instance.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ProfileCloseListener extends ChangeListener {
   ProfileCloseListener(ProfileDialog task) {
      this.owner = task;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      // Hides the dialog before the tap sound; the ranking close button uses the reverse order.
      this.owner.hide();
      SoundManager.getInstance().playSound(SoundPaths.tingSound);
   }

   /**
    * The dialog to close; declared below the methods but assigned once in the constructor.
    */
   final ProfileDialog owner;
}
