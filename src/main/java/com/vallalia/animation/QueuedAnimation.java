package com.vallalia.animation;

/**
 * A QueuedAnimation contains properties of a waiting animation.
 *
 */
public final class QueuedAnimation {

	final SkeletonPlayer owner;

	/**
	 * Taken from the player's queue when a non-looping animation finishes.
	 */
	String animationName;
	boolean looping;
	float speed;

	public QueuedAnimation(SkeletonPlayer player) {
		this.owner = player;
	}

}
