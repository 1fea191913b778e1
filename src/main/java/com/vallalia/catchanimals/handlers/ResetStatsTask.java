/*
 * Sends three requests through the auction screen's server client: round start, bet list and
 * today's win, in that order.
 */
package com.vallalia.catchanimals.handlers;

final class ResetStatsTask implements Runnable {
    final AuctionScreen owner;

    ResetStatsTask(AuctionScreen screen) {
        owner = screen;
    }

    @Override
    public final void run() {
        owner.serverClient.sendRoundStart();
        owner.serverClient.sendQueryBetList();
        owner.serverClient.sendQueryTodayWin();
    }
}
