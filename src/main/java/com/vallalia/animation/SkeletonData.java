package com.vallalia.animation;

import java.util.Map;

/**
 * This class holds data for a skeleton.
 *
 */
public final class SkeletonData {

	/**
	 * Keys are folder and file ids joined by KeyUtil; values are names with ".png" removed.
	 */
	Map<String, String> imageNames; // Names of each object in the texture.
	Map<String, AnimationData> animations;

	public SkeletonData() {
	}

}
