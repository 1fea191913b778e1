/*
 * Runs once the 2 s intro delay ends: arms the overlay's repeating sound, plays its named
 * animation from the current time, and attaches the completion callback.
 */
package com.vallalia.catchanimals.ui;

final class StartOverlayRunner implements Runnable {
	
	final StartOverlay owner;
	
	StartOverlayRunner(StartOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.delay = 0.5f;
		owner.sceneRenderer.play(owner.animationName, false, owner.time, 0);
		owner.sceneRenderer.addListener(owner.animationListener, owner.animationName);
	}

}
