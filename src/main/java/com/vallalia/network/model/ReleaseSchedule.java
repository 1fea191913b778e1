package com.vallalia.network.model;

import java.util.HashMap;

/**
 * enabled starts false; slots and gateMap stay null until assigned.
 */
public final class ReleaseSchedule {
    public boolean enabled;
    public int count;
    public int total;
    public GateSlot[] slots;
    public HashMap<Integer, TimedSlot[]> gateMap;
    /** The same values under the names GameScreen4 reads (set by publish): season = count
     *  (background), duration = total (match length in seconds), gates = gateSlots = slots,
     *  items = gateMap (each player's item cards, keyed by player id). */
    public int season;
    public int duration;
    public GateSlot[] gates, gateSlots;
    public HashMap<Integer, TimedSlot[]> items;

    /** Copies the read values, and those of the slots and cards, to their other names. */
    public final void publish() {
        season = count;
        duration = total;
        gates = gateSlots = slots;
        items = gateMap;
        for (GateSlot slot : slots) {
            slot.type = slot.slotId;
            slot.points = slot.row;
            slot.bonus = slot.col;
        }
        for (TimedSlot[] cards : gateMap.values()) {
            for (TimedSlot card : cards) {
                card.itemId = card.count;
            }
        }
    }

    public ReleaseSchedule() {
        this.enabled = false;
    }
}
