/*
 * Plain holder for one owned item: its ids, buy and expiry times and whether it is equipped; it
 * has no reader of its own.
 */
package com.vallalia.network.model;

public final class ItemInventory {

    public long itemId;
    public int metaId;
    public long buyTime;
    public long expireTime;
    public boolean equip;
    
    @Override
    public final String toString() {
        return "ItemInverstory [itemId=" + itemId + ", metaId=" + metaId + ", buyTime=" + buyTime + ", expireTime=" + expireTime + ", equip=" + equip + "]";
    }
}
