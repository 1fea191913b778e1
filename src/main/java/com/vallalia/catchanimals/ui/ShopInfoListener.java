/*
 * Handles the avatar button. It opens a LevelSelectDialog that is given the shop's levelBar, then
 * plays the ting sound. The dialog goes on the stage passed in at construction, not one read from
 * the shop.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ShopInfoListener extends ChangeListener {
  final ShopScreen shop;
  
  private final Stage stage;
  
  ShopInfoListener(ShopScreen shop, Stage stage) {
    this.shop = shop;
    this.stage = stage;
  }
  
  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
    new LevelSelectDialog(this.stage, this.shop.levelBar);
    SoundManager.getInstance().playSound(SoundPaths.tingSound);
  }
}
