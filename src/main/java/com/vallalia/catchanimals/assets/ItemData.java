/*
 * Every method forwards to AnimalUnlocks, so the icon list, the persistence flag and the number
 * returned by getDuration all come from AnimalUnlocks.
 */
package com.vallalia.catchanimals.assets;

/**
 * The game screen's view of the item effects kept in AnimalUnlocks: the icons an item shows,
 * whether its icon stays on screen for the whole effect (the ghost, status 4), and the x the
 * icons fly to.
 */
public final class ItemData {

    public static boolean hasIcons(int itemId) {
        // An item has icons exactly when AnimalUnlocks returns a non-null id array for it.
        return AnimalUnlocks.getStageIds(itemId) != null;
    }

    public static int[] getIconIds(int itemId) {
        return AnimalUnlocks.getStageIds(itemId);
    }

    public static boolean isPersistent(int itemId) {
        return AnimalUnlocks.isStatus4(itemId);
    }

    public static float getDuration(int itemId) {
        // Returns the value AnimalUnlocks gives under getSpawnDistance.
        return AnimalUnlocks.getSpawnDistance(itemId);
    }
}
