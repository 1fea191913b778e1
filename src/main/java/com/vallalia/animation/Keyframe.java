package com.vallalia.animation;

import java.util.ArrayList;

/**
 * Frame attributes of each Keyframe, relates to an single animation frame of
 * one object, by referencing one in the timeline so such that contains a
 * complete animation description of object, like position, scale, rotation and
 * depth, etc.
 *
 */
public final class Keyframe {

	/**
	 * Milliseconds from animation start; the player needs keyframes in ascending time order and
	 * interpolates toward the next one.
	 */
	public int time; // the target time when this frame should be rendered.

	public ArrayList<ObjectRef> objects; // object references to be used for drawing
	// frame.

	public Keyframe() {
	}

}
