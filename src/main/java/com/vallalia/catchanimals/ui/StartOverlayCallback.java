/*
 * Completion hook for the start animation: it tells its StartOverlay to dismiss, then starts the
 * in-game music at volume 0.2.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.animation.AnimationListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class StartOverlayCallback implements AnimationListener {
	
	final StartOverlay owner;

	StartOverlayCallback(StartOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete() {
		owner.dismiss();
		SoundManager.getInstance().playMusicWithVolume(SoundPaths.ingameMusic, 0.2f);
	}

}
