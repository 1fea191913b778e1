/*
 * Sends the session's current nickname through the main menu's ServerClient. Session2.serverInfo
 * must be non-null when this runs.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.Session2;

final class SaveRecordTask implements Runnable {
    final MainMenuScreen owner;

    SaveRecordTask(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void run() {
        this.owner.model.sendSetNickname(Session2.serverInfo.nickName);
    }
}
