/*
 * Static lookup tables that turn an animal id into its name, size, weight, tier and asset paths.
 * Ids 1 to 9 are the animals in allAnimals order, and 10 is combat, which only
 * getAnimalNameWithCombat and the path builders know. Every id lookup falls back to a default
 * instead of failing: names to chicken, tier to 0, scale to 3. The renamed methods at the end only
 * forward to these, so changing one table changes every caller.
 */
package com.vallalia.catchanimals.assets;

import com.badlogic.gdx.math.Vector2;

public final class AnimalData {

    // Farm animals
    public static final String[] farmAnimals = {
            "chicken", "pig", "rabbit", "goat", "peacock", "sheep"
    };

    // Predators
    public static final String[] predators = {
            "wolf", "lion"
    };

    /**
     * Both names also appear in farmAnimals or predators, so this list is a separate flag rather
     * than a third group.
     */
    public static final String[] specialAnimals = {
            "peacock", "lion"
    };

    // All animal names, including combat
    public static final String[] stageAnimals = {
            "chicken", "pig", "rabbit", "goat", "peacock",
            "sheep", "wolf", "lion", "combat", "secret"
    };

    // All animal names, without combat
    public static final String[] allAnimals = {
            "chicken", "pig", "rabbit", "goat", "peacock",
            "sheep", "wolf", "lion", "secret"
    };

    /**
     * Three fixed positions held as Vector2 objects, which are mutable and shared, so a caller
     * that changes one changes it for every later reader.
     */
    public static final Vector2[] spawnPoints = {
            new Vector2(0, -19),
            new Vector2(0, 19),
            new Vector2(24, -19)
    };

    /**
     * Ids 1 to 6 give tier 1, 7 and 8 give 2, and 9 gives 3; combat (10) and any unknown id give
     * 0.
     */
    public static int getTier(int animalId) {
        switch (animalId) {
            case 1: case 2: case 3:
            case 4: case 5: case 6:
                return 1;
            case 7: case 8:
                return 2;
            case 9:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * An unknown id, including 0 and 10, yields chicken rather than null, so callers always get a
     * name.
     */
    public static String getAnimalName(int animalId) {
        switch (animalId) {
            case 1: return "chicken";
            case 2: return "pig";
            case 3: return "rabbit";
            case 4: return "goat";
            case 5: return "peacock";
            case 6: return "sheep";
            case 7: return "wolf";
            case 8: return "lion";
            case 9: return "secret";
            default: return "chicken";
        }
    }

    // Like getAnimalName, plus "combat" for id 10
    public static String getAnimalNameWithCombat(int animalId) {
        switch (animalId) {
            case 1: return "chicken";
            case 2: return "pig";
            case 3: return "rabbit";
            case 4: return "goat";
            case 5: return "peacock";
            case 6: return "sheep";
            case 7: return "wolf";
            case 8: return "lion";
            case 9: return "secret";
            case 10: return "combat";
            default: return "chicken";
        }
    }

    /**
     * Unknown ids take the chicken and pig scale of 3.
     */
    public static float getScale(int animalId) {
        switch (animalId) {
            case 1: case 2: return 3f;   // Chicken, Pig
            case 3: return 4f;           // Rabbit
            case 4: return 4f;           // Goat
            case 5: return 5f;           // Peacock
            case 6: return 3.7f;         // Sheep
            case 7: return 5.5f;         // Wolf
            case 8: return 6.25f;        // Lion
            case 9: return 4f;           // Secret
            default: return 3f;
        }
    }

    /**
     * Unknown ids take 3, the predators' weight, not the chicken and pig weight of 2.
     */
    public static float getWeight(int animalId) {
        switch (animalId) {
            case 1: case 2: return 2f;
            case 3: return 2.5f;
            case 4: return 2.5f;
            case 5: return 2.5f;
            case 6: return 2.5f;
            case 7: return 3f;
            case 8: return 3f;
            case 9: return 2.5f;
            default: return 3f;
        }
    }

    public static String getFolder(int animalId) {
        return "animals/" + getAnimalNameWithCombat(animalId) + "/";
    }

    /**
     * For id 8 this gives animals/lion/lion.atlas, and for an unknown id the chicken atlas,
     * because the name falls back to chicken.
     */
    public static String getAtlasPath(int animalId) {
        String name = getAnimalNameWithCombat(animalId);
        return "animals/" + name + "/" + name + ".atlas";
    }

    /** Same as getAtlasPath: the animal's texture atlas. */
    public static String getSpritePath(int animalId) {
        return getAtlasPath(animalId);
    }

    /** Same as getFolder: the folder of the atlas pages. */
    public static String getSpriteFolder(int animalId) {
        return getFolder(animalId);
    }

    /**
     * Uses the atlas's folder and base name with the .scml extension, for example
     * animals/wolf/wolf.scml for id 7.
     */
    public static String getSpinePath(int animalId) {
        String name = getAnimalNameWithCombat(animalId);
        return "animals/" + name + "/" + name + ".scml";
    }

    // The level screens' names: the skeleton file, the atlas page folder, the category (tier) and
    // the body radius (weight).
    public static String getSkeletonPath(int animalId) {
        return getSpinePath(animalId);
    }

    public static String getImageFolder(int animalId) {
        return getFolder(animalId);
    }

    public static int getCategory(int animalId) {
        return getTier(animalId);
    }

    /**
     * Returns the weight as a float, the same value getConfig returns.
     */
    public static float getSkeletonName(int animalId) {
        return getWeight(animalId);
    }

    public static float getConfig(int animalId) {
        return getWeight(animalId);
    }
}
