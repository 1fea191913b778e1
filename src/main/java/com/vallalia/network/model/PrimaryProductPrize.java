/*
 * The main winner of an auction prize, read as userName, avatar, addressPublic, dateAuction,
 * amount, order and status; message is a second reference to order and is set only by read.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class PrimaryProductPrize {
    public String userName;
    public int avatar;
    public String addressPublic;
    public int status;
    public String order;
    public double amount;
    public long dateAuction;
    /** The order text again, the message the verify button shows for a status other than 0 and 1; set by read(). */
    public String message;

    /**
     * These defaults, including avatar 1 and empty strings, apply only to objects built directly;
     * a failed read returns null instead, so AuctionPrizeDetail can end up with a null primary.
     */
    public PrimaryProductPrize() {
        this.userName = "";
        this.avatar = 1;
        this.addressPublic = "";
        this.status = 0;
        this.order = "";
        this.amount = 0.0;
        this.dateAuction = 0L;
    }

    /**
     * message is left out of the text, as it only repeats order.
     */
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("PrimaryProductPrize [UserName=");
        builder.append(this.userName);
        builder.append(", Avatar=");
        builder.append(this.avatar);
        builder.append(", AddressPublic=");
        builder.append(this.addressPublic);
        builder.append(", Status=");
        builder.append(this.status);
        builder.append(", Order=");
        builder.append(this.order);
        builder.append(", Amount=");
        builder.append(this.amount);
        builder.append(", DateAuction=");
        builder.append(this.dateAuction);
        builder.append("]");
        return builder.toString();
    }

    public static PrimaryProductPrize read(final DataInputStream dis) {
        try {
            final PrimaryProductPrize primaryProductPrize = new PrimaryProductPrize();
            // The read order differs from the field order: the long date and the double amount
            // come before the order text and the int status.
            primaryProductPrize.userName = dis.readUTF();
            primaryProductPrize.avatar = dis.readInt();
            primaryProductPrize.addressPublic = dis.readUTF();
            primaryProductPrize.dateAuction = dis.readLong();
            primaryProductPrize.amount = dis.readDouble();
            primaryProductPrize.order = dis.readUTF();
            primaryProductPrize.status = dis.readInt();
            primaryProductPrize.message = primaryProductPrize.order;
            return primaryProductPrize;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
