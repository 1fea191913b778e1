/*
 * Runnable, held by the result window as nextMatchTask, that calls sendAccountUnbind with
 * GameScreen4.roomSettings; when those settings are null it sends nothing.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.handlers.GameScreen4;

final class ReportResultTask implements Runnable {

    final ResultWindow owner;

    ReportResultTask(ResultWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (GameScreen4.roomSettings != null) {
            ServerClient.getInstance().sendAccountUnbind(GameScreen4.roomSettings);
        }
    }
}
