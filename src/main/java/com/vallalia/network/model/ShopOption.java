/*
 * One option of a shop item: its id, value and price, as plain data.
 */
package com.vallalia.network.model;

public final class ShopOption {
    public int optionId;
    public int value;
    public int price;
}
