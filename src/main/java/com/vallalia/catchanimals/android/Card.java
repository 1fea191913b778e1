/*
 * Reads one pack from a stream as a UTF product id followed by two doubles, the amount and then
 * the price.
 */
package com.vallalia.catchanimals.android;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One KEN pack of the 88888/10000 list: the store's product id, the KEN it gives and its price.
 */
public final class Card {
    public String productId;
    public double amount;
    public double price;

    /** Reads one pack; null when the stream ends early. */
    public static Card read(DataInputStream in) {
        // Fields are read in wire order. If any read fails, the partly filled card is dropped and
        // never returned.
        try {
            Card card = new Card();
            card.productId = in.readUTF();
            card.amount = in.readDouble();
            card.price = in.readDouble();
            return card;
        } catch (IOException e) {
            return null;
        }
    }
}
