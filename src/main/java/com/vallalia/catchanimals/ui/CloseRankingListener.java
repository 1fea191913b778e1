/*
 * Handles the dimmed full-screen overlay of RankingPopup: any change event there hides the popup
 * without a sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CloseRankingListener extends ChangeListener {
   CloseRankingListener(RankingPopup task) {
      this.owner = task;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      this.owner.hide();
   }

   final RankingPopup owner;
}
