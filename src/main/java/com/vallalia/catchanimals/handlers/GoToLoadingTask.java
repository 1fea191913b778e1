/*
 * Switches the game to a new LoginScreen built with byte argument 0, replacing the main menu.
 */
package com.vallalia.catchanimals.handlers;

final class GoToLoadingTask implements Runnable {
    final MainMenuScreen outer;

    GoToLoadingTask(MainMenuScreen mainMenuScreen) {
        this.outer = mainMenuScreen;
    }

    @Override
    public final void run() {
        this.outer.game.setScreen(new LoginScreen(this.outer.game, (byte) 0));
    }
}
