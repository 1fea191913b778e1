/*
 * Opens an AuctionScreen2 for the auction screen's selected auction; when none is selected it does
 * nothing.
 */
package com.vallalia.catchanimals.handlers;

final class ShowRewardTask implements Runnable {
    final AuctionScreen owner;

    ShowRewardTask(AuctionScreen screen) {
        owner = screen;
    }

    @Override
    public final void run() {
        if (owner.selectedAuction != null) {
            owner.game.setScreen(new AuctionScreen2(owner.game, owner.selectedAuction));
        }
    }
}
