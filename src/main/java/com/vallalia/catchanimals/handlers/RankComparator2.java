package com.vallalia.catchanimals.handlers;

import com.vallalia.network.model.PriceLogEntry;

import java.util.Comparator;

final class RankComparator2 implements Comparator {


    RankComparator2(AuctionScreen2 screen) {
        this.screen = screen;
    }

    // orders by timer descending, then by amount ascending
    @Override
    public final int compare(Object o, Object o1) {
        PriceLogEntry timed = (PriceLogEntry) o;
        PriceLogEntry timed1 = (PriceLogEntry) o1;
        if (timed1.timer == timed.timer) {
            return (int) (timed.amount - timed1.amount);
        } else {
            return (int) (timed1.timer - timed.timer);
        }
    }

    final AuctionScreen2 screen;
}
