/*
 * Runnable that replaces the current screen with a new auction screen, built with the same game
 * and argument 0.
 */
package com.vallalia.catchanimals.handlers;

final class OpenMainScreenRunnable implements Runnable {
    OpenMainScreenRunnable(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.game.setScreen(new AuctionScreen(screen.game, 0));
    }

    final AuctionScreen2 screen;
}
