/*
 * Shared stage width that AnimalUnlocks.getSpawnDistance scales; both fields start at zero.
 */
package com.vallalia.catchanimals.assets;

public final class Counters {
    public static int value = 0;

    /** The same virtual stage width as value, under the name the popups read; set with it. */
    public static int screenWidth = 0;
}
