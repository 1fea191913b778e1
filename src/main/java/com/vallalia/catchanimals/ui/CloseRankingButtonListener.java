/*
 * Handles the close button of RankingPopup: it plays the ting sound and then hides the popup,
 * whereas the overlay handler hides it silently.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class CloseRankingButtonListener extends ChangeListener {
   CloseRankingButtonListener(RankingPopup task) {
      this.owner = task;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      SoundManager.getInstance().playSound(SoundPaths.tingSound);
      this.owner.hide();
   }

   final RankingPopup owner;
}
