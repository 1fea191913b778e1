package com.vallalia.animation;

/**
 * Joins two ids into a lookup key.
 *
 */
public final class KeyUtil {

	/**
	 * Example: joinKey("0", "3") gives "0_3", the key format the loader stores.
	 */
	public static String joinKey(String folder, String file) {
		StringBuilder sb = new StringBuilder();
		sb.append(folder).append("_").append(file);
		return sb.toString();
	}

}
