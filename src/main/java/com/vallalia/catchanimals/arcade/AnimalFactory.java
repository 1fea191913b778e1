package com.vallalia.catchanimals.arcade;

/**
 * Used to create new animals in the arcade game mode.
 */
public final class AnimalFactory {
	
	/**
	 * The id of the last created animal.
	 */
	private static int nextId = 0;

	/**
	 * Creates a new animal of the defined type.
	 */
	public static Animal create(final int type) {
		// Wrapping before the pre-increment means ids run from 1 to Integer.MAX_VALUE and never
		// come out as 0 or negative.
		if (nextId == Integer.MAX_VALUE) {
			nextId = 0;
		}
		
		Animal a = new Animal(type, ++nextId, SpawnRandomizer.randomSpawnCount(type));
		return a;
	}

}
