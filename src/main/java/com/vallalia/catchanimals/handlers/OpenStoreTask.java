/*
 * Replaces the current screen with a new MainMenuScreen built on the owner's game.
 */
package com.vallalia.catchanimals.handlers;

final class OpenStoreTask implements Runnable {
    final LevelSelectScreen owner;

    OpenStoreTask(LevelSelectScreen screen) {
        owner = screen;
    }

    @Override
    public final void run() {
        owner.game.setScreen(new MainMenuScreen(owner.game));
    }
}
