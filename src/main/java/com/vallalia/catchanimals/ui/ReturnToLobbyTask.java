/*
 * Runnable that replaces the owning window's game screen with a new MainMenuScreen for the same
 * game.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.handlers.MainMenuScreen;

final class ReturnToLobbyTask implements Runnable {

    final ResultWindow owner;

    ReturnToLobbyTask(ResultWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.game.setScreen(new MainMenuScreen(this.owner.game));
    }
}
