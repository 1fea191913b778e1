package com.vallalia.catchanimals.ui;

import com.vallalia.animation.AnimationListener;

// Hides the frost effect once its "blast_out" animation ends.
final class BlastEndListener implements AnimationListener {

	final FenceSprite fence;

	BlastEndListener(FenceSprite fence) {
		this.fence = fence;
	}

	@Override
	public final void onComplete() {
		// Clearing the flag stops FenceSprite from drawing the frost animation.
		this.fence.blastActive = false;
	}
}
