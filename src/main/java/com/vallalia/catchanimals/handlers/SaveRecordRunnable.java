/*
 * Runnable that sends a claim-bet request for the selected entry's product id; selectedEntry must
 * be non-null when it runs.
 */
package com.vallalia.catchanimals.handlers;

 final class SaveRecordRunnable implements Runnable {

    SaveRecordRunnable(AuctionScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.serverClient.sendClaimBet(screen.selectedEntry.productId);
    }

   final AuctionScreen screen;
}
