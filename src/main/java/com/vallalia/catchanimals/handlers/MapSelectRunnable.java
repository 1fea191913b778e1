package com.vallalia.catchanimals.handlers;

/**
 * screen.info must be set when this runs; productId is read then.
 */
final class MapSelectRunnable implements Runnable {

    MapSelectRunnable(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.serverClient.sendCancelBet(screen.info.productId);
    }

    final AuctionScreen2 screen;
}
