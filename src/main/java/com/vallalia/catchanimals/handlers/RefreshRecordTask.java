/*
 * Sends a cancel-reward request through the main menu's ServerClient and changes no screen state
 * itself.
 */
package com.vallalia.catchanimals.handlers;

final class RefreshRecordTask implements Runnable {
    final MainMenuScreen owner;

    RefreshRecordTask(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void run() {
        this.owner.model.sendCancelReward();
    }
}
