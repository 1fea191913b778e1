/*
 * Switches the game to a new GameScreen2, reading the shop's game field only when it runs.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.handlers.GameScreen2;

final class ShopLaunchRunnable implements Runnable {
  final ShopScreen shop;
  
  ShopLaunchRunnable(ShopScreen shop) {
    this.shop = shop;
  }
  
  @Override
  public final void run() {
    this.shop.game.setScreen(new GameScreen2(this.shop.game));
  }
}
