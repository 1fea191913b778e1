package com.vallalia.network.model;

/**
 * Plain holder; every field starts at 0.
 */
public final class GateSlot {
    public int slotId;
    public int row;
    public int col;
    public int value;

    public GateSlot() {
    }
}
