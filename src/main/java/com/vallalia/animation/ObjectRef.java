/*
 * Holds one mainline object's values as public fields with no logic of its own. The constructor
 * sets nothing, so every number starts at 0 and folder and file start at null until a reader
 * assigns them.
 */
package com.vallalia.animation;

/**
 * One object of a mainline keyframe: the image (folder and file ids), its place, scale, rotation,
 * pivot and alpha, read from the timeline key the keyframe references.
 *
 */
public final class ObjectRef {

	public int timelineId;
	public int zIndex;
	// Direction of rotation towards the next key: 0 or more turns toward larger angles.
	public int spin;

	// Ids joined by KeyUtil into the image name key.
	public String folder;
	public String file;

	public float x;
	public float y;
	public float scaleX;
	public float scaleY;
	public float angle;
	public float pivotX;
	public float pivotY;
	public float alpha;

	public ObjectRef() {
	}
}
