/*
 * Close button listener for TradeDetailPanel, with the panel passed in at construction and kept
 * for every later change event.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class TradeDetailCloseListener extends ChangeListener {
   TradeDetailCloseListener(TradeDetailPanel task) {
      this.owner = task;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      // Plays the tap sound, then hides the owning TradeDetailPanel. No other cleanup happens
      // here.
      SoundManager.getInstance().playSound(SoundPaths.tingSound);
      this.owner.hide();
   }

   /**
    * Final and set only by the constructor, so each listener closes the one panel it was made for.
    */
   final TradeDetailPanel owner;
}
