package com.vallalia.catchanimals.arcade;

import com.vallalia.network.model.AnimalModel;

/**
 * Inventory unit for status and special-event powerups.
 *
 * <p>Each item has start/end timestamps and metadata-driven lifespan behavior.</p>
 */
public final class ArcadeItem
{
    /**
     * Stays 0 unless ItemFactory assigns a uid.
     */
    private long uid = 0;
    private int itemId;


    private long spawnTime;
    private long expireAt;
    private long nextTrigger;
    private int state;


    public ArcadeItem()
    {
    }
    /**
     * Creates item and initializes its lifetime window.
     */
    public ArcadeItem(int type)
    {
        this.itemId = type;
        this.spawnTime = System.currentTimeMillis();

        AnimalModel meta = ItemMetaRepository.getInstance().getMeta(itemId);

        // getMeta returns null for unknown ids, so an item type without metadata throws here.
        this.expireAt = spawnTime + meta.lifetime;


        // With minTriggerTime 5000, isReady at tick 0 compares -5000 < 0 and is true. With
        // minTriggerTime 0, the item is not ready at tick 0.
        this.nextTrigger = -2*meta.minTriggerTime;  // allow immediate throw.

        this.state = -1;
    }

    public final AnimalModel getMeta()
    {
        return ItemMetaRepository.getInstance().getMeta(itemId);
    }

    public final int getItemId()
    {
        return itemId;
    }

    public final long getUid()
    {
        return uid;
    }

    public final void setUid(long uid)
    {
        this.uid = uid;
    }

    public final long getNextTrigger()
    {
        return nextTrigger;
    }

    public final void setNextTrigger(long next_trigger)
    {
        this.nextTrigger = next_trigger;
    }

    /**
     * Returns whether current tick is outside cooldown window.
     */
    public final boolean isReady(int tick)
    {
        // All values are milliseconds. tick * 1000 is computed in int, so ticks above 2,147,483
        // wrap.
        return nextTrigger + getMeta().minTriggerTime < tick * 1000;
    }

    @Override
    public final String toString()
    {
        return "Item{" + uid + "," + itemId + "}";
    }

    // The screens' names: kind and type are the item id, value and amount the uid.
    public final int getKind()
    {
        return itemId;
    }

    public final int getType()
    {
        return itemId;
    }

    public final int getValue()
    {
        return (int) uid;
    }

    public final long getAmount()
    {
        return uid;
    }
}
