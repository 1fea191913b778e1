/*
 * Runnable that sends a double-bet request for the product id held in the screen's info through
 * the server client.
 */
package com.vallalia.catchanimals.handlers;

final class ItemSelectRunnable implements Runnable {
    ItemSelectRunnable(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.serverClient.sendDoubleBet(screen.info.productId);
    }

    final AuctionScreen2 screen;
}
