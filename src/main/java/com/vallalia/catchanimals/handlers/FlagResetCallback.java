/*
 * Animation listener that clears the game screen's ready flag once the animation completes.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.animation.AnimationListener;

final class FlagResetCallback implements AnimationListener {

	final GameScreen owner;

	FlagResetCallback(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void onComplete() {
		owner.ready=false;

	}

}
