package com.vallalia.animation;

import java.util.ArrayList;

/**
 * AnimationData contains timelines of an animation.
 *
 */
public final class AnimationData {

	public String name;
	/**
	 * Defaults to 1000 ms; the player uses the loop flag given to play.
	 */
	public int length; // duration (ms)

	public boolean looping;

	public ArrayList<Keyframe> timelines; // frames of the animation.

	public AnimationData() {
	}

}
