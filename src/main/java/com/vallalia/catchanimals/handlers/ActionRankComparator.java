/*
 * Comparator for AuctionActionDetail entries of GameScreen3. Passing elements of any other type
 * makes the casts throw ClassCastException.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.network.model.AuctionActionDetail;

import java.util.Comparator;

final class ActionRankComparator implements Comparator {
    final GameScreen3 outer;

    ActionRankComparator(GameScreen3 gameScreen3) {
        outer = gameScreen3;
    }

    @Override
    public final int compare(Object a, Object b) {
        AuctionActionDetail d1 = (AuctionActionDetail) a;
        AuctionActionDetail d2 = (AuctionActionDetail) b;
        // Sorts ascending by position, and ties go by ascending amount. The amount difference is
        // cast to int before it is returned.
        if (d1.position != d2.position) {
            // Positions 2 and 5 give -3, so the entry at position 2 comes first.
            return d1.position - d2.position;
        }
        // Amounts of 10.0 and 7.5 give (int) 2.5 = 2, so the 7.5 entry comes first.
        return (int) (d1.amount - d2.amount);
    }
}
