/*
 * Handles the login panel's close button: it hides the panel, forwards the same event to the close
 * listener the panel was built with (LoginMenu passes its panelListener), then plays the tap
 * sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class LoginCloseListener extends ChangeListener {
    final LoginPanel panel;

    LoginCloseListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        panel.hide();
        panel.closeListener.changed(event, actor);
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
