package com.vallalia.animation;

/**
 * Animation event listener holder.
 *
 */
public final class ListenerEntry {

	final SkeletonPlayer owner;
	public String key;
	public AnimationListener listener;

	public boolean oneShot; // The listener will be removed if true.

	public ListenerEntry(SkeletonPlayer player, String key, AnimationListener l) {
		this.owner = player;
		this.key = key; // Name of animation
		this.listener = l;
		// Defaults to true, so the entry is removed after its first onComplete call.
		this.oneShot = true;
	}

}
