package com.vallalia.network.model;

/**
 * Plain holder; time and count start at 0.
 */
public final class TimedSlot {
    public long time;
    public int count;

    public TimedSlot() {
    }
}
