/*
 * Progress listener that drives the logo screen's progress bar, then fades the bar out and removes
 * it once loading has finished.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.vallalia.catchanimals.assets.ProgressListener;

final class LogoProgressListener implements ProgressListener {
    LogoProgressListener(LogoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onProgress(float loaded, float total) {
        // The bar counts down. For example, 3 of 12 loaded gives 1 - 0.25 = 0.75, and a full load
        // gives 0.
        screen.progressBar.setValue(1f - (loaded / total));
        if (loaded >= total) {
            screen.progressBar.addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
        }
    }

    final LogoScreen screen;
}
