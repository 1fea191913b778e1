/*
 * Replaces the current screen with a new GameScreen2 for the menu's game when run.
 */
package com.vallalia.catchanimals.handlers;

final class ToBattleScreenRunnable implements Runnable {
	final MainMenuScreen menu;

	ToBattleScreenRunnable(MainMenuScreen a) {
		this.menu = a;
	}

	@Override
	public void run() {
		menu.game.setScreen(new GameScreen2(menu.game));

	}
}
