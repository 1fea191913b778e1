package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

/**
 * Runs on the thread started in show. Sounds load first, then the logo sound and "start" animation
 * begin.
 */
final class LogoStartRunnable implements Runnable {
    LogoStartRunnable(LogoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        SoundManager.getInstance().loadAll(screen.progressListener);
        // Plays the logo sound even when sound settings would otherwise suppress it.
        SoundManager.getInstance().playSoundIgnoringSettings(SoundPaths.logoSound);
        screen.logoAnimation.play("start", false, screen.elapsedTime, 0f);
        screen.logoAnimation.addListener(screen.loadCallback, "start");
    }

    final LogoScreen screen;
}
