/*
 * One shop entry with price, currency, count and type, plus options keyed by integer; the options
 * map is null until set.
 */
package com.vallalia.network.model;

import java.util.HashMap;

public final class ShopItem {
    public int itemId;
    public int price;
    public int currency;
    public int count;
    public int type;
    
    public HashMap<Integer, ShopOption>  options;
}
