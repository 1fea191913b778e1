/*
 * Replaces the owning screen with a new LoginScreen built with byte 0; GameScreen3 keeps one
 * instance as returnHomeTask.
 */
package com.vallalia.catchanimals.handlers;

final class ReturnHomeTask implements Runnable {
    final GameScreen3 outer;

    ReturnHomeTask(GameScreen3 gameScreen3) {
        this.outer = gameScreen3;
    }

    @Override
    public final void run() {
        this.outer.game.setScreen(new LoginScreen(this.outer.game, (byte) 0));
    }
}
