package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.handlers.LevelSelectScreen;

/** This class represents a Runnable that can be posted to the game loop
 * in order to open a new screen.
 *
 */
final class OpenScreenRunnable implements Runnable {
	
	final MainMenu menu;
	
	OpenScreenRunnable(MainMenu paramMainMenu) {
		this.menu = paramMainMenu;
	}
	
	@Override
	public final void run() {
		// Each run builds a new level select screen; no instance is reused.
		this.menu.game.setScreen(new LevelSelectScreen(this.menu.game));
	}
}
