/*
 * Sets the no-tutorial flag when settings exist, then replaces the current screen with a new
 * GameScreen; the null check skips only the flag.
 */
package com.vallalia.catchanimals.handlers;

final class OpenTutorialTask implements Runnable {
    final GameScreen2 screen;

    OpenTutorialTask(GameScreen2 outer) {
        this.screen = outer;
    }

    @Override
    public final void run() {
        if (com.vallalia.catchanimals.assets.Session2.settings != null) {
            com.vallalia.catchanimals.assets.Session2.settings.shouldNotShowTutorial = true;
        }
        screen.game.setScreen(new GameScreen(screen.game));
    }
}
