/*
 * Switches the game to a new GameScreen2, posted by PlayClickListener so the switch happens after
 * the current event.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.handlers.GameScreen2;

final class OpenMenuRunnable
        implements Runnable {
    final ShopScreen2 shop;

    OpenMenuRunnable(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void run() {
        shop.game.setScreen(new GameScreen2(shop.game));
    }
}
