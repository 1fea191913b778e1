/*
 * Acts on one server message on the render thread by its code. Code 49 shows an alert, 7777 stores
 * a record and posts the owner's send task, and 109 posts the return-home task. Other codes do
 * nothing.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;

final class EventResponseTask implements Runnable {
    final GameScreen3 owner;
    private final com.vallalia.catchanimals.dispatch.TaskSlot message;

    EventResponseTask(GameScreen3 screen, com.vallalia.catchanimals.dispatch.TaskSlot task) {
        owner = screen;
        message = task;
    }

    @Override
    public final void run() {
        switch (message.code) {
            case 49:
                com.vallalia.network.model.StringPair pair = (com.vallalia.network.model.StringPair) message.data;
                // With no payload no alert is shown, but dismissMessage still runs.
                if (pair != null) {
                    com.vallalia.catchanimals.assets.GameUtils.showAlertWithTwoButtons(
                            owner.stage, "", pair.title, pair.text);
                }
                com.vallalia.catchanimals.assets.GameUtils.dismissMessage();
                break;
            case 7777:
                // The record is stored before the task is posted, so sendPendingTask finds it set
                // when it runs.
                owner.pendingRecord = (com.vallalia.network.model.StringPair) message.data;
                Gdx.app.postRunnable(owner.sendPendingTask);
                break;
            case 109:
                Gdx.app.postRunnable(owner.returnHomeTask);
                break;
        }
    }
}
