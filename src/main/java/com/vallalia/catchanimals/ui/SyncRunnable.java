/*
 * Background task that, only while the platform reports being online, sends a claim-reward request
 * for the dialog's saved level.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.dispatch.ServerClient;

final class SyncRunnable implements Runnable {
	final LevelSelectDialog screen;

	SyncRunnable(LevelSelectDialog dialog) {
		screen = dialog;
	}

	@Override
	public final void run() {
		if (GameApp.platform.isOnline()) {
			ServerClient.getInstance();
			ServerClient.sendClaimReward(screen.savedLevel);
		}
	}
}
