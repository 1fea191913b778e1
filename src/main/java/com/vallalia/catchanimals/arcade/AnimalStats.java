package com.vallalia.catchanimals.arcade;

public final class AnimalStats {
	
	/**
	 * Whether this animal can even be caught.
	 * @param type
	 * @return false for types 7, 8 and 9
	 */
	public static boolean isCatchable(final int type) {
		// Only types 7, 8 and 9 are uncatchable; every other value, including unknown types, is
		// catchable.
		switch (type) {
		case 7:
		case 8:
			return false;
		case 9:
			return false;
		default:
			return true;
		}
	}
	
	/**
	 * Lookup the lifetime, speed, bonus and max hits for an animal.
	 * 
	 * @param type
	 * @return an array that contains
	 * 		[0] -> lifetime in seconds (-1 if unlimited)
	 * 		[1] -> speed
	 * 		[2] -> bonus points when caught
	 * 		[3] -> max number of hits by this animal.
	 */
	public static float[] getStats(final int type) {
		float[] stats = new float[4];
		for (int b = 0; b < stats.length; b++) {
			stats[b] = 0f;
		}
		
		// Types not listed keep all four stats at 0. Types 7, 8 and 9 get lifetime -1, so they
		// never expire.
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 6:
			stats[0] = 6f;
			stats[1] = 1f;
			stats[2] = 3f;
			stats[3] = 3f;
			break;
		case 5:
			stats[0] = 10f;
			stats[1] = 1.5f;
			stats[2] = 10f;
			stats[3] = 10f;
			break;
		case 7:
			stats[0] = -1f;
			stats[1] = 2f;
			stats[2] = 1f;
			stats[3] = 10f;
			break;

		case 8:
			stats[0] = -1f;
			stats[1] = 3f;
			stats[2] = 0f;
			stats[3] = 10f;
			break;
		case 9:
			stats[0] = -1f;
			stats[1] = 2f;
			stats[2] = 0f;
			stats[3] = 10f;
			break;
		
		}
		
		return stats;
	}
}
