/*
 * Runnable that replaces the game's current screen with a new MainMenuScreen.
 */
package com.vallalia.catchanimals.handlers;

final class ScreenOpenTask implements Runnable {

	final GameScreen4 screen;

	ScreenOpenTask(GameScreen4 screen){
		this.screen=screen;
	}

	@Override
	public final void run() {
		screen.game.setScreen(new MainMenuScreen(screen.game));

	}

}
