package com.vallalia.network.model;

/**
 * Plain data holder. enabled starts false and the counts start at 0.
 */
public final class ShopSettings {
    
    public boolean enabled;
    public int index;
    public int count;
    public int slot;
}
