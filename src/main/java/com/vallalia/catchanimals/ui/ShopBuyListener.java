/*
 * Handles the buy button. It plays the ting sound and posts a ShopBuyRunnable through
 * Gdx.app.postRunnable, so the dialog opens on the render thread on a later frame instead of
 * inside the click.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ShopBuyListener extends ChangeListener {
  final ShopScreen shop;
  
  ShopBuyListener(ShopScreen shop) {
    this.shop = shop;
  }
  
  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
    SoundManager.getInstance().playSound(SoundPaths.tingSound);
    Gdx.app.postRunnable(new ShopBuyRunnable(this));
  }
}
