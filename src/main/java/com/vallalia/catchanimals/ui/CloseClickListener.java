/*
 * Closes the buy dialog from its close button, playing the ting sound first. BuyDialog attaches no
 * other listener to this button.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class CloseClickListener extends ChangeListener {
   final BuyDialog dialog;

   CloseClickListener(BuyDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      SoundManager.getInstance().playSound(SoundPaths.tingSound);
      this.dialog.dismiss();
   }
}
