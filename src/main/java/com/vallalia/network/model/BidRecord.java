/*
 * Decodes one bid line: name as a UTF string, an int count, a double amount and a long time, in
 * that order; read returns null on any IOException.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class BidRecord {
    public String name;
    public int count;
    public double amount;
    public long time;

    public BidRecord() {
    }

    public static BidRecord read(final DataInputStream dis) {
        try {
            final BidRecord bidItem = new BidRecord();
            bidItem.name = dis.readUTF();
            bidItem.count = dis.readInt();
            bidItem.amount = dis.readDouble();
            bidItem.time = dis.readLong();
            return bidItem;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
