/*
 * Runnable that sends a cash-out request for the product id held in the screen's info through the
 * screen's server client.
 */
package com.vallalia.catchanimals.handlers;

final class ClassSelectRunnable implements Runnable {

    ClassSelectRunnable(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.serverClient.sendCashOut(screen.info.productId);
    }

    final AuctionScreen2 screen;
}
