/*
 * Plain holder pairing a title string with a text string.
 */
package com.vallalia.network.model;

public final class StringPair {
    public String title;
    public String text;

    public StringPair() {
    }
}
