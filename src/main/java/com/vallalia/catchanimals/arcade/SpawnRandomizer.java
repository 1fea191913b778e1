package com.vallalia.catchanimals.arcade;

import java.util.Random;

/**
 * Contains all the definitions for how to randomize which animals will
 * be spawned and stuff.
 */
public final class SpawnRandomizer {
	
	/**
	 * Common type animals
	 */
	public static final int[] primaryTypes = new int[]{1, 2};
	
	/**
	 * Rare types animals
	 */
	public static final int[] rareTypes = new int[]{3};
	
	/**
	 * Looks up how many animals from a given type should be spawned simultaneously.
	 */
	public static int randomSpawnCount(final int animalType) {
		// Type 7 keeps this 3. Types 5, 8 and 9 get 1 to 3. All other types get 1 or 2.
		int count = 3;
		
		int x = 999;
		
		// A new Random is created on every call.
		Random r = new Random();
		
		switch (animalType) {
		case 5:
		case 8:
		case 9:
			x = 777;
			break;
			
		case 7:
			x = 888;
			break;
		}
		
		switch (x) {
		case 777:
			count = r.nextInt(3) + 1;
			break;
			
		case 888:
			break;
			
		default:
			count = r.nextInt(2) + 1;
			break;
		}
		
		return count;
	}

}
