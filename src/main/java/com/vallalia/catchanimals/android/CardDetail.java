/*
 * Decodes the purchase reply as a UTF product id followed by one double amount, in that order.
 */
package com.vallalia.catchanimals.android;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 88888/10001 reply to an accepted purchase: the product bought and the KEN it added.
 */
public final class CardDetail {
    public String productId;
    public double amount;

    /** Reads the reply; null when the stream ends early. */
    public static CardDetail read(DataInputStream in) {
        // A failure on either read discards the partly read reply and returns null.
        try {
            CardDetail detail = new CardDetail();
            detail.productId = in.readUTF();
            detail.amount = in.readDouble();
            return detail;
        } catch (IOException e) {
            return null;
        }
    }
}
