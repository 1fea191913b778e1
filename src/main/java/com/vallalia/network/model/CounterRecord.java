package com.vallalia.network.model;

/**
 * Plain holder; every field starts at 0.
 */
public final class CounterRecord {
    public int code;
    public int index;
    public int amount;

    public CounterRecord() {
    }
}
