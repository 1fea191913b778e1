/*
 * Receives finished network results and moves them onto the libGDX render thread with
 * postRunnable, choosing the task by group id: 10011 goes to LoginPacketTask, 13001 to
 * ResumeMenuPacketTask, and anything else is dropped.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class PacketDispatcher implements ResultCallback {
    final LoginScreen screen;

    PacketDispatcher(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onResultReady(TaskSlot task) {
        try {
            switch (task.groupId) {
                case 10011:
                    Gdx.app.postRunnable(new LoginPacketTask(this.screen, task));
                    break;
                case 13001:
                    Gdx.app.postRunnable(new ResumeMenuPacketTask(this.screen, task));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
