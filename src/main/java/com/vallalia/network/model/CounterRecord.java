package com.vallalia.network.model;

/**
 * Plain holder; every field starts at 0.
 */
public final class CounterRecord {
    public int code;
    public int index;
    public int amount;
    /** The same values under the names GameScreen4 reads (set by publish): id = code (creature
     *  index), playerId = amount (the player the capture counts for), kind = index (animal type). */
    public int id;
    public int playerId;
    public int kind;

    /** Copies code, amount and index to their other names; called once they are set. */
    public final void publish() {
        id = code;
        playerId = amount;
        kind = index;
    }

    public CounterRecord() {
    }
}
