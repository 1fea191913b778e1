/*
 * Handles the login panel's forgot-password button: it plays the tap sound, opens an EmailDialog
 * on the panel's stage, then hides the login panel.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ForgotPasswordListener extends ChangeListener {
    final LoginPanel panel;

    ForgotPasswordListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // The dialog gets the login panel's own close listener, so closing it reaches the same
        // handler the panel's close button calls.
        EmailDialog dialog = new EmailDialog(panel.stage, panel.closeListener);
        panel.stage.addActor(dialog);
        panel.hide();
    }
}
