/*
 * Handles the play button. It plays a sound and calls GameUtils.vibrate(10), then either opens the
 * MainMenu or posts lobbyRunnable, and hides the shop in both cases.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ShopPlayListener extends ChangeListener {
  final ShopScreen shop;
  
  ShopPlayListener(ShopScreen shop) {
    this.shop = shop;
  }
  
  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
    SoundManager.getInstance().playSound(SoundPaths.tingSound);
    GameUtils.vibrate(10);
    // When settings is null or the flag is false, the branch falls to lobbyRunnable, which
    // launches GameScreen2.
    if (Session2.settings != null && Session2.settings.shouldNotShowTutorial) {
      new MainMenu(this.shop.getStage(), this.shop.game);
    } else {
      Gdx.app.postRunnable(this.shop.lobbyRunnable);
    } 
    this.shop.hide();
  }
}
