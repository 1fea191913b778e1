/*
 * Decodes the same five values as AuctionActionDetail but in another byte order: productId,
 * amount, then createDate, position and timerAuction. Both take 32 bytes, so reading one kind's
 * bytes with the other's read would not fail but would swap the amount and createDate bits.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;

public final class AuctionActionNumbers {
    public long productId;
    public double amount;
    public long createDate;
    public int position;
    public int timerAuction;

    public AuctionActionNumbers() {
    }

    public static AuctionActionNumbers read(final DataInputStream dis) {
        try {
            final AuctionActionNumbers auctionActionNumbers = new AuctionActionNumbers();
            auctionActionNumbers.productId = dis.readLong();
            auctionActionNumbers.amount = dis.readDouble();
            auctionActionNumbers.createDate = dis.readLong();
            auctionActionNumbers.position = dis.readInt();
            auctionActionNumbers.timerAuction = dis.readInt();
            return auctionActionNumbers;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AuctionActionNumbers [ProductID=");
        builder.append(this.productId);
        builder.append(", Amount=");
        builder.append(this.amount);
        builder.append(", CreateDate=");
        builder.append(this.createDate);
        builder.append(", Position=");
        builder.append(this.position);
        builder.append(", TimerAuction=");
        builder.append(this.timerAuction);
        builder.append("]");
        return builder.toString();
    }
}
