/*
 * Runnable that sends its item list to the server as a batch update for the current room.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.ServerClient;

import java.util.ArrayList;

final class SendListCopyTask implements Runnable {

    final GameScreen4 game;
    private final ArrayList items;

    SendListCopyTask(GameScreen4 game, ArrayList items) {
        this.game = game;
        this.items = items;
    }

    public final void run() {
        // Room mode, stage and seat are read from GameScreen4.roomSettings when the task runs, not
        // when it is built.
        ServerClient.getInstance().sendBatchUpdate(
                GameScreen4.roomSettings.roomMode,
                GameScreen4.roomSettings.roomStage,
                GameScreen4.roomSettings.roomSeat,
                items);
    }
}
