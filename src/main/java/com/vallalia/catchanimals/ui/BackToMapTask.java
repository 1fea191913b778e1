/*
 * Switches the game to a new LevelSelectScreen for the owning result window's game when run.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.handlers.LevelSelectScreen;

final class BackToMapTask implements Runnable {
	final ResultWindow2 window;

	BackToMapTask(ResultWindow2 win) {
		window = win;
	}

	@Override
	public final void run() {
		window.game.setScreen(new LevelSelectScreen(window.game));
	}
}
