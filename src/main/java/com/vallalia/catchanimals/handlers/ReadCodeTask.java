/*
 * Runnable holding a GameScreen4 and a TaskSlot whose run handles no message code, so running it
 * has no effect.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ReadCodeTask implements Runnable {

    final GameScreen4 game;
    private final TaskSlot message;

    ReadCodeTask(GameScreen4 game, TaskSlot message) {
        this.game = game;
        this.message = message;
    }

    public final void run() {
        switch (this.message.code) {
            default:
                break;
        }
    }
}
