/*
 * Replaces the current screen with a new GameScreen2 built on the owner's game.
 */
package com.vallalia.catchanimals.handlers;

final class OpenShopTask implements Runnable {
    final LevelSelectScreen owner;

    OpenShopTask(LevelSelectScreen screen) {
        owner = screen;
    }

    @Override
    public final void run() {
        owner.game.setScreen(new GameScreen2(owner.game));
    }
}
