/*
 * Replaces the current screen with a new MainMenuScreen; LoginScreen hands it to LoginMenu as
 * toMenuAction.
 */
package com.vallalia.catchanimals.handlers;

final class SwitchToMenuTask implements Runnable {
	final LoginScreen screen;

	SwitchToMenuTask(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.game.setScreen(new MainMenuScreen(screen.game));
	}
}
