package com.vallalia.catchanimals.arcade;

/**
 * Runtime record linking one active item effect to source/target lanes.
 *
 * <p>The manager stores both "pending" and "active" records to keep cleanup deterministic.</p>
 */
public final class SpawnRecord
{
    private int sourceId;
    private int targetId;
    private ArcadeItem item;

    public final int getSourceId()
    {
        return sourceId;
    }

    public final void setSourceId(int sourceId)
    {
        this.sourceId = sourceId;
    }

    public final int getTargetId()
    {
        return targetId;
    }

    public final void setTargetId(int targetId)
    {
        this.targetId = targetId;
    }

    public final ArcadeItem getItem()
    {
        return item;
    }

    public final void setItem(ArcadeItem item)
    {
        this.item = item;
    }

    /**
     * True when pending trigger window has elapsed.
     */
    public final boolean isExpired(int tick)
    {
        // With nextTrigger 30000 and minTriggerTime 5000, tick 35 gives exactly 5000 and is not
        // expired; tick 36 is.
        long ts = tick * 1000;
        long deltaMs = ts - item.getNextTrigger();
        return deltaMs > item.getMeta().minTriggerTime;
    }

    /**
     * True when full effect lifetime has elapsed.
     */
    public final boolean isExpiredLate(int tick)
    {
        // Same arithmetic as isExpired, but measured against effectDuration.
        long ts = tick * 1000;
        long deltaMs = ts - item.getNextTrigger();
        return deltaMs > item.getMeta().effectDuration;
    }

    public final int getSenderId()
    {
        return sourceId;
    }
}
