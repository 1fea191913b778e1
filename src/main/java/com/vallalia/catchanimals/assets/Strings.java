/*
 * Static pass-throughs only. Any change in the GameUtils behaviour they forward to shows up here
 * as well.
 */
package com.vallalia.catchanimals.assets;

/**
 * The text helpers the auction screen calls under this name: the same as GameUtils.isEmpty and
 * GameUtils.replacePlaceholders.
 */
public final class Strings {

	private Strings() {
	}

	public static boolean isEmpty(String value) {
		return GameUtils.isEmpty(value);
	}

	/** Puts args[0] for %1, args[1] for %2 and so on. */
	public static String format(String text, String[] args) {
		return GameUtils.replacePlaceholders(text, args);
	}
}
