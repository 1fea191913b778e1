package com.vallalia.network.model;

/**
 * Plain holder; time and count start at 0.
 */
public final class TimedSlot {
    public long time;
    public int count;
    /** count under the name GameScreen4 reads: the item id of a card (time is its uid); set by
     *  ReleaseSchedule.publish. */
    public int itemId;

    public TimedSlot() {
    }
}
