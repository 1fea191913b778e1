package com.vallalia.animation;

/**
 * Interface for receiving callback from SkeletonPlayer.
 *
 */
public interface AnimationListener {

	/**
	 * Called from draw once the animation length plus the extra time has passed.
	 */
	void onComplete();

}
