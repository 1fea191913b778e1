/*
 * Plain data holder with public mutable fields and no logic; readers fill it field by field.
 */
package com.vallalia.network.model;

/**
 * Metadata of one shop item or in-game item, read from the 10099/36000 catalogue and from
 * item_metas.txt. Both sources hold the same twelve values in the same order.
 */
public final class AnimalModel {
    public int id;
    /** Item kind: 0 fence, 1 smoke, 2 frost, 3 fire, 4 ghost, 5 drug; 999 and above for others. */
    public int status;
    public int level;
    /** Amount shown on the item's button. */
    public long displayValue;
    /** Price in KEN. */
    public long price;
    /** Cooldown in ms before the item can be used again. */
    public long minTriggerTime;
    /** Length of the item's effect in ms. */
    public long effectDuration;
    /** Lifetime of a bought item in ms. */
    public long lifetime;
    /**
     * Name and price are kept as text, once in English and once localized.
     */
    public String englishName;
    public String englishPrice;
    public String localName;
    public String localPrice;
}
