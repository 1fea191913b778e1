/*
 * Replaces the current screen with a new GameScreen built on the owner's game.
 */
package com.vallalia.catchanimals.handlers;

final class OpenLevelTask implements Runnable {
    final LevelSelectScreen owner;

    OpenLevelTask(LevelSelectScreen screen) {
        owner = screen;
    }

    @Override
    public final void run() {
        owner.game.setScreen(new GameScreen(owner.game));
    }
}
