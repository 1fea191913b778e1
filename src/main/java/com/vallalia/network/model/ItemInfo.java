package com.vallalia.network.model;

/**
 * Plain holder; name starts null and the numbers start at 0.
 */
public final class ItemInfo {
    public int id;

    public String name;

    public int type;

    public int level;

    public int count;

    public int value;

    /** The opponent's avatar; the int the 11003/11004 reply sends after the name. */
    public int avatar;

    public ItemInfo() {
    }
}
