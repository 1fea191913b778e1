/*
 * Decodes a 16-byte pair, a double amount then a long timer; read returns null if the stream ends
 * first or fails.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class TimedAmount {
    public double amount;
    public long timer;

    public TimedAmount() {
    }

    public static TimedAmount read(final DataInputStream dis) {
        try {
            final TimedAmount amount = new TimedAmount();
            amount.amount = dis.readDouble();
            amount.timer = dis.readLong();
            return amount;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
