/*
 * Runnable that sends the session's nickname through the screen's server client. It reads
 * Session2.serverInfo, which must be non-null when it runs.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.Session2;

final class UploadRecordRunnable implements Runnable {

    UploadRecordRunnable(StartGameRunnable startGameRunnable) {
        this.startGameRunnable = startGameRunnable;
    }

    @Override
    public final void run() {
        startGameRunnable.startGameListener.screen.serverClient.sendSetNickname(Session2.serverInfo.nickName);
    }

    final StartGameRunnable startGameRunnable;
}
