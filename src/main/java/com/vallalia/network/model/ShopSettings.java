package com.vallalia.network.model;

/**
 * Plain data holder. enabled starts false and the counts start at 0.
 */
public final class ShopSettings {
    
    public boolean enabled;
    public int index;
    public int count;
    public int slot;
    /** The room fields in wire order under the names the senders read: address = roomMode =
     *  count, port = roomStage = slot, roomId = roomSeat = index (set by publish). */
    public int address, port, roomId;
    public int roomMode, roomStage, roomSeat;

    /** Copies count, slot and index to their other names; called once they are read. */
    public final void publish() {
        address = roomMode = count;
        port = roomStage = slot;
        roomId = roomSeat = index;
    }
}
