/*
 * Runnable that starts the nickname upload on its own thread and immediately opens a login screen,
 * without waiting for the upload to finish.
 */
package com.vallalia.catchanimals.handlers;

final class StartGameRunnable implements Runnable {
    StartGameRunnable(StartGameListener startGameListener) {
        this.startGameListener = startGameListener;
    }

    @Override
    public final void run() {
        UploadRecordRunnable r = new UploadRecordRunnable(this);
        new Thread(r).start();
        startGameListener.screen.game.setScreen(new LoginScreen(startGameListener.screen.game));
    }

    final StartGameListener startGameListener;
}
