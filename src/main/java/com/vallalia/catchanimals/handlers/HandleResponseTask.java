/*
 * Runnable that reacts to one server TaskSlot message for GameScreen4; only code 7777 is handled.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.network.model.StringPair;

final class HandleResponseTask implements Runnable {

    final GameScreen4 game;
    private final TaskSlot message;

    HandleResponseTask(GameScreen4 game, TaskSlot message) {
        this.game = game;
        this.message = message;
    }

    public final void run() {
        switch (this.message.code) {
            case 7777:
                // The data is stored before timeoutAction is posted, so the action finds
                // pendingLevel set when it later runs on the render thread; the cast assumes a
                // StringPair.
                this.game.pendingLevel = (StringPair) this.message.data;
                Gdx.app.postRunnable(this.game.timeoutAction);
                break;
        }
    }
}
