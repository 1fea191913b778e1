package com.vallalia.network.model;

/**
 * Plain holder; every field starts at 0.
 */
public final class GateSlot {
    public int slotId;
    public int row;
    public int col;
    public int value;
    /** The same values under the names GameScreen4 reads: type = slotId (animal type), points =
     *  row, bonus = col (set by ReleaseSchedule.publish). */
    public int type;
    public int points;
    public int bonus;

    public GateSlot() {
    }
}
