/*
 * Closes the buy dialog after a buy press. BuyDialog adds this listener after the caller's buy
 * listener, so the caller's handler runs before the dismiss.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class BuyClickListener extends ChangeListener {
   final BuyDialog dialog;

   BuyClickListener(BuyDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      this.dialog.dismiss();
   }
}
