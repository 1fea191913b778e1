/*
 * Answers per-id questions about items and stages: fixed bonuses, prices and stage id lists, plus
 * status checks that read the AnimalModel the ItemMetaRepository singleton holds for the id. The
 * many methods further down are other screens' names for the same few checks and return exactly
 * what they forward to. getSpawnDistance ties the status checks to the shared Counters.value, so
 * its result changes whenever that width is set.
 */
package com.vallalia.catchanimals.assets;

import com.vallalia.catchanimals.arcade.ItemMetaRepository;
import com.vallalia.network.model.AnimalModel;

public final class AnimalUnlocks {

    /**
     * The bonus falls with the id range: ids 1 to 3 give 5, 4 to 6 give 4, 7 to 9 give 3, and
     * everything else gives 0.
     */
    public static int getLevelBonus(int animalId) {
        // Chicken, Pig, Rabbit
        if (animalId >= 1 && animalId <= 3) return 5;
        // Goat, Peacock, Sheep
        if (animalId >= 4 && animalId <= 6) return 4;
        // Wolf, Lion, Secret
        if (animalId >= 7 && animalId <= 9) return 3;
        return 0;
    }

    // Check status (from ItemMetaRepository)
    public static boolean isStatus0(int animalId) {
        // Each status check returns false when the repository has no meta for the id, so an
        // unknown id matches no status.
        AnimalModel model = ItemMetaRepository.getInstance().getMeta(animalId);
        return model != null && model.status == 0;
    }

    public static boolean isStatus1(int animalId) {
        AnimalModel model = ItemMetaRepository.getInstance().getMeta(animalId);
        return model != null && model.status == 1;
    }

    public static boolean isStatus2(int animalId) {
        AnimalModel model = ItemMetaRepository.getInstance().getMeta(animalId);
        return model != null && model.status == 2;
    }

    public static boolean isStatus3(int animalId) {
        AnimalModel model = ItemMetaRepository.getInstance().getMeta(animalId);
        return model != null && model.status == 3;
    }

    public static boolean isStatus4(int animalId) {
        AnimalModel model = ItemMetaRepository.getInstance().getMeta(animalId);
        return model != null && model.status == 4;
    }

    public static boolean isStatus5(int animalId) {
        AnimalModel model = ItemMetaRepository.getInstance().getMeta(animalId);
        return model != null && model.status == 5;
    }

    /**
     * True for any status from 1 through 998; status 0, negative values and 999 or above count as
     * not in progress.
     */
    public static boolean isInProgress(int animalId) {
        AnimalModel model = ItemMetaRepository.getInstance().getMeta(animalId);
        return model != null && model.status > 0 && model.status < 999;
    }

    /**
     * Level 1000 is the only bonus stage; the same id also appears in getStageIds and getPrice.
     */
    public static boolean isBonusStage(int level) {
        return level == 1000;
    }

    /**
     * Ids in the first group map to a one-element array holding themselves. The others expand into
     * repeats of a related id, so 141 gives four 144s and 143 gives two. A new array is built on
     * each call. Any unlisted id returns null, which isValidItem and hasItems treat as having no
     * icons.
     */
    public static int[] getStageIds(int animalId) {
        switch (animalId) {
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
            case 111: case 113: case 114:
            case 121: case 122: case 123: case 124:
            case 132: case 134: case 144: case 152: case 154:
            case 1000:
                return new int[]{animalId};
            case 112: return new int[]{113, 113};
            case 131: return new int[]{132, 132};
            case 133: return new int[]{134, 134};
            case 141: return new int[]{144, 144, 144, 144};
            case 142: return new int[]{144, 144, 144};
            case 143: return new int[]{144, 144};
            case 151: return new int[]{152, 152};
            case 153: return new int[]{154, 154};
            default:
                return null;
        }
    }

    /**
     * 111 costs 10, 114 costs 30, and the 131 to 134 group costs 15. The other listed items and
     * 1000 cost 5, and any other id is free at 0.
     */
    public static int getPrice(int animalId) {
        switch (animalId) {
            case 111: return 10;
            case 114: return 30;
            case 131: case 132: case 133: case 134: return 15;
            case 112: case 113: case 121: case 122: case 123: case 124:
            case 141: case 142: case 143: case 144:
            case 151: case 152: case 153: case 154:
            case 1000:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Status 3 is checked first, so it wins over 1 or 5. With Counters.value at 800, status 3
     * gives 640 and status 1 or 5 gives 400. Any other status, or missing meta, gives the fixed
     * 100.
     */
    public static float getSpawnDistance(int animalId) {
        if (isStatus3(animalId)) return Counters.value * 0.8F;
        if (isStatus1(animalId) || isStatus5(animalId)) return Counters.value * 0.5F;
        return 100.0F;
    }

    // GameScreen4 / IngameScene names for the checks above.
    /** An item that has icons to show (getStageIds is not null). */
    public static boolean isValidItem(int itemId) {
        return getStageIds(itemId) != null;
    }

    /** The haunt (status 4) icons act at once and keep wandering instead of flying to a target. */
    public static boolean isInstant(int itemId) {
        return isStatus4(itemId);
    }

    public static int[] getEffectIds(int itemId) {
        return getStageIds(itemId);
    }

    /** The x the item's icons fly to (getSpawnDistance). */
    public static float getDuration(int itemId) {
        return getSpawnDistance(itemId);
    }

    /**
     * Compares the item id itself with 1000 rather than reading a status.
     */
    public static boolean isAntidoteItem(int itemId) {
        return isBonusStage(itemId);
    }

    public static boolean isBlindItem(int itemId) {
        return isStatus1(itemId);
    }

    public static boolean isFrostItem(int itemId) {
        return isStatus2(itemId);
    }

    public static boolean isFireItem(int itemId) {
        return isStatus3(itemId);
    }

    public static boolean isHauntItem(int itemId) {
        return isStatus4(itemId);
    }

    public static boolean isDrugItem(int itemId) {
        return isStatus5(itemId);
    }

    // The tutorial screen's names for the item effects: an item shows icons when it has stage ids,
    // a ghost (status 4) icon stays on screen for the whole effect, and the spawn distance is where
    // the icons fly to.
    public static boolean hasItems(int animalId) {
        return getStageIds(animalId) != null;
    }

    public static int[] getItemIds(int animalId) {
        return getStageIds(animalId);
    }

    public static boolean isPassive(int animalId) {
        return isStatus4(animalId);
    }

    /**
     * Returns the in-progress range check, not a test for status 6.
     */
    public static boolean isStatus6(int animalId) {
        return isInProgress(animalId);
    }
}
