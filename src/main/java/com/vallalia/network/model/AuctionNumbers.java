/*
 * Reads two ints, numUser then numAuction, as one 8-byte record; read returns null when the stream
 * fails, while a directly built object reports zero for both.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;

public final class AuctionNumbers {
    public int numUser;
    public int numAuction;

    public AuctionNumbers() {
        this.numUser = 0;
        this.numAuction = 0;
    }

    public static AuctionNumbers read(final DataInputStream dis) {
        try {
            final AuctionNumbers auctionNumbers = new AuctionNumbers();
            auctionNumbers.numUser = dis.readInt();
            auctionNumbers.numAuction = dis.readInt();
            return auctionNumbers;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AuctionNumbers [NumUser=");
        builder.append(this.numUser);
        builder.append(", NumAuction=");
        builder.append(this.numAuction);
        builder.append("]");
        return builder.toString();
    }
}
