/*
 * Replaces the current screen with a new GameScreen4 for the menu's game when run.
 */
package com.vallalia.catchanimals.handlers;

final class ToMainScreenRunnable implements Runnable {
	final MainMenuScreen menu;

	ToMainScreenRunnable(MainMenuScreen a) {
		this.menu = a;
	}

	@Override
	public void run() {
		menu.game.setScreen(new GameScreen4(menu.game));

	}
}
