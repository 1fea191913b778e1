/*
 * Replaces the owning WinResultWindow game's screen with a newly built GameScreen when run.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.handlers.GameScreen;

final class RestartTask implements Runnable {
	final WinResultWindow window;

	RestartTask(WinResultWindow win) {
		window = win;
	}

	@Override
	public final void run() {
		window.game.setScreen(new GameScreen(window.game));
	}
}
