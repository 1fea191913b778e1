/*
 * Reads a prize result: one PrimaryProductPrize, then an int count followed by that many
 * SecondaryProductPrize records, with verifyInfo pointing to the same primary object.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AuctionPrizeDetail {
    public PrimaryProductPrize primary;
    public List<SecondaryProductPrize> secondaries;
    /** The primary prize again, under the name the prize panel's verify button reads; set by read(). */
    public PrimaryProductPrize verifyInfo;

    public AuctionPrizeDetail() {
        this.primary = null;
        this.secondaries = new ArrayList<SecondaryProductPrize>();
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AuctionPrizeDetail [primary=");
        builder.append(this.primary);
        builder.append(", secondaries=");
        builder.append(this.secondaries);
        builder.append("]");
        return builder.toString();
    }

    public static AuctionPrizeDetail read(final DataInputStream dis) {
        try {
            final AuctionPrizeDetail auctionPrizeDetail = new AuctionPrizeDetail();
            auctionPrizeDetail.primary = PrimaryProductPrize.read(dis);
            auctionPrizeDetail.verifyInfo = auctionPrizeDetail.primary;
            // A count of zero or below reads nothing; each element that fails to read comes back
            // null and is skipped, so a count of 3 with one failure leaves 2 entries, and the loop
            // still makes all 3 tries.
            for (int i = dis.readInt(), j = 0; j < i; ++j) {
                final SecondaryProductPrize read = SecondaryProductPrize.read(dis);
                if (read != null) {
                    auctionPrizeDetail.secondaries.add(read);
                }
            }
            return auctionPrizeDetail;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
