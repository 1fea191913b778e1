/*
 * Moves to a new LoginScreen that carries the screen's pendingRecord as its pendingNotice. It then
 * clears pendingRecord, so the same record is not handed on a second time.
 */
package com.vallalia.catchanimals.handlers;

final class SendPendingTask implements Runnable {
    final GameScreen3 outer;

    SendPendingTask(GameScreen3 gameScreen3) {
        this.outer = gameScreen3;
    }

    @Override
    public void run() {
        LoginScreen clientMessage = new LoginScreen(this.outer.game, (byte) 0);
        clientMessage.pendingNotice = this.outer.pendingRecord;
        this.outer.game.setScreen(clientMessage);
        this.outer.pendingRecord = null;
    }
}
