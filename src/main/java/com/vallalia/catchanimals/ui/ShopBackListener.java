/*
 * Handles the back button on ShopScreen: it plays the ting sound and hides the popup, and hiding
 * also unregisters the popup's dispatcher listener.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ShopBackListener extends ChangeListener {
  final ShopScreen shop;
  
  ShopBackListener(ShopScreen shop) {
    this.shop = shop;
  }
  
  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
    SoundManager.getInstance().playSound(SoundPaths.tingSound);
    this.shop.hide();
  }
}
