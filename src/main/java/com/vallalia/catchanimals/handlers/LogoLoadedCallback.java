/*
 * Animation listener that, on completion, posts the logo screen's switch task with
 * Gdx.app.postRunnable, so the screen change runs on the render thread.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.animation.AnimationListener;

final class LogoLoadedCallback implements AnimationListener {

    LogoLoadedCallback(LogoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        Gdx.app.postRunnable(screen.switchScreenTask);
    }

    final LogoScreen screen;
}
