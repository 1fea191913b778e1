package com.vallalia.catchanimals.arcade;

/**
 * Static builder for gameplay item instances.
 */
public final class ItemFactory
{
    /** Monotonic id source for item uniqueness within process lifetime. */
    private static int counter = 0;

    /**
     * Creates one {@link ArcadeItem} with fresh uid.
     */
    public static ArcadeItem createItem(int type)
    {
        // Incremented first, so uids start at 1 and 0 marks an item not built here.
        counter++;

        ArcadeItem item  = new ArcadeItem(type);

        item.setUid(counter);



        return item;
    }
}
