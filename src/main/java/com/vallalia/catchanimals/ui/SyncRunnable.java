package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.CatchAnimalsGame;
import com.vallalia.catchanimals.dispatch.ServerClient;

final class SyncRunnable implements Runnable {
	final LevelSelectDialog screen;

	SyncRunnable(LevelSelectDialog dialog) {
		screen = dialog;
	}

	@Override
	public final void run() {
		if (CatchAnimalsGame.platform.isOnline()) {
			ServerClient.getInstance();
			ServerClient.sendClaimReward(screen.savedLevel);
		}
	}
}
