/*
 * Handles the shop button. It plays the ting sound and builds a ShopScreen2 on this popup's stage
 * with the same game, then hides this popup.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ShopMenuListener extends ChangeListener {
  final ShopScreen shop;
  
  ShopMenuListener(ShopScreen shop) {
    this.shop = shop;
  }
  
  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
    SoundManager.getInstance().playSound(SoundPaths.tingSound);
    new ShopScreen2(this.shop.getStage(), this.shop.game);
    this.shop.hide();
  }
}
