/*
 * One further entry of a prize result, listed after the primary in AuctionPrizeDetail and decoded
 * as userName, avatar, dateAuction, amount, ken and rank, an order that differs from the field
 * order.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class SecondaryProductPrize {
    public String userName;
    public int avatar;
    public double amount;
    public double ken;
    public long dateAuction;
    public int rank;

    /**
     * These defaults hold only for objects built directly; read returns null on failure rather
     * than this defaulted object.
     */
    public SecondaryProductPrize() {
        this.userName = "";
        this.avatar = 1;
        this.amount = 0.0;
        this.ken = 0.0;
        this.dateAuction = 0L;
        this.rank = 0;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SecondaryProductPrize [UserName=");
        builder.append(this.userName);
        builder.append(", Avatar=");
        builder.append(this.avatar);
        builder.append(", Amount=");
        builder.append(this.amount);
        builder.append(", Ken=");
        builder.append(this.ken);
        builder.append(", DateAuction=");
        builder.append(this.dateAuction);
        builder.append(", Rank=");
        builder.append(this.rank);
        builder.append("]");
        return builder.toString();
    }

    public static SecondaryProductPrize read(final DataInputStream dis) {
        try {
            final SecondaryProductPrize secondaryProductPrize = new SecondaryProductPrize();
            secondaryProductPrize.userName = dis.readUTF();
            secondaryProductPrize.avatar = dis.readInt();
            // The long date is read before the two doubles, amount then ken, and the int rank
            // comes last.
            secondaryProductPrize.dateAuction = dis.readLong();
            secondaryProductPrize.amount = dis.readDouble();
            secondaryProductPrize.ken = dis.readDouble();
            secondaryProductPrize.rank = dis.readInt();
            return secondaryProductPrize;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
