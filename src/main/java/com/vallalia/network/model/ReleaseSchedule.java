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

    public ReleaseSchedule() {
        this.enabled = false;
    }
}
