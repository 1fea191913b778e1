/*
 * Replaces the current screen of the owning WinResultWindow's game with a fresh MainMenuScreen
 * when run.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.handlers.MainMenuScreen;

final class BackToMenuTask implements Runnable {
	final WinResultWindow window;

	BackToMenuTask(WinResultWindow win) {
		window = win;
	}

	@Override
	public final void run() {
		window.game.setScreen(new MainMenuScreen(window.game));
	}
}
