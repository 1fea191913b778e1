package com.vallalia.animation;

/**
 * A temporary structure that contains part of transform attributes of an
 * object.
 *
 */
public final class FrameTransform {

	final SkeletonPlayer owner;

	/**
	 * Width and height are already scaled; rotation is in degrees.
	 */
	float width;
	float height;
	float x;
	float y;
	float rotation;
	float originX;
	float originY;
	float alpha;

	public FrameTransform(SkeletonPlayer player) {
		this.owner = player;
	}

}
