/*
 * Decodes one auction action from a DataInputStream into public fields; read takes two longs, a
 * double and two ints, 32 bytes in all, in the order productId, createDate, amount, position,
 * timerAuction.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class AuctionActionDetail {
    public double amount;
    public int timerAuction;
    public long productId;
    public int position;
    public long createDate;

    public AuctionActionDetail() {
    }

    public static AuctionActionDetail read(final DataInputStream dis) {
        try {
            // Each call builds a fresh object, so nothing is shared between reads.
            final AuctionActionDetail action = new AuctionActionDetail();
            action.productId = dis.readLong();
            action.createDate = dis.readLong();
            action.amount = dis.readDouble();
            action.position = dis.readInt();
            action.timerAuction = dis.readInt();
            return action;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AuctionActionDetail [Amount=");
        builder.append(this.amount);
        builder.append(", TimerAuction=");
        builder.append(this.timerAuction);
        builder.append(", ProductID=");
        builder.append(this.productId);
        builder.append(", Position=");
        builder.append(this.position);
        builder.append(", CreateDate=");
        builder.append(this.createDate);
        builder.append("]");
        return builder.toString();
    }
}
