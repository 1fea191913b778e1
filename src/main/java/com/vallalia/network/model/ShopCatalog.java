/*
 * Container for shop items keyed by an integer; the map stays null until something assigns it.
 */
package com.vallalia.network.model;

import java.util.HashMap;

public final class ShopCatalog {
    public  HashMap<Integer, ShopItem>   items;
    
    public ShopCatalog() {
    }
}
