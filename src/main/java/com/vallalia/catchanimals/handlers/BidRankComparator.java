/*
 * Comparator for TimedAmount entries of AuctionScreen2. Passing elements of any other type makes
 * the casts throw ClassCastException.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.network.model.TimedAmount;

import java.util.Comparator;

final class BidRankComparator implements Comparator {


    BidRankComparator(AuctionScreen2 screen) {
        this.screen = screen;
    }

    // orders by timer descending, then by amount ascending
    @Override
    public final int compare(Object o, Object o1) {
        TimedAmount timed = (TimedAmount) o;
        TimedAmount timed1 = (TimedAmount) o1;
        // Timers of 30 and 50 give Long.compare(50, 30) = 1, so the 50 entry sorts first. Equal
        // timers fall back to the amount difference truncated to int.
        if (timed1.timer == timed.timer) {
            return (int) (timed.amount - timed1.amount);
        } else {
            return Long.compare(timed1.timer, timed.timer);
        }
    }

    final AuctionScreen2 screen;
}
