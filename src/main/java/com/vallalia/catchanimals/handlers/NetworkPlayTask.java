/*
 * Runs the screen switch posted by NetworkPlayCallback, replacing the main menu with an
 * AuctionScreen built with argument 0.
 */
package com.vallalia.catchanimals.handlers;

final class NetworkPlayTask implements Runnable {
    final NetworkPlayCallback callback;

    NetworkPlayTask(NetworkPlayCallback networkPlayCallback) {
        this.callback = networkPlayCallback;
    }

    @Override
    public final void run() {
        this.callback.outer.game.setScreen(new AuctionScreen(this.callback.outer.game, 0));
    }
}
