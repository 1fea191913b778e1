/*
 * Replaces the auction screen with a new MainMenuScreen built on the owner's game.
 */
package com.vallalia.catchanimals.handlers;

final class ShowStoreTask implements Runnable {
    final AuctionScreen owner;

    ShowStoreTask(AuctionScreen screen) {
        owner = screen;
    }

    @Override
    public final void run() {
        owner.game.setScreen(new MainMenuScreen(owner.game));
    }
}
