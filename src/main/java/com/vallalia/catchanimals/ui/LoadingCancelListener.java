/*
 * Reacts to a LoadingPanel's cancel button by hiding the panel and then notifying the
 * CancelCallback, if one was given. The two-argument LoadingPanel constructor leaves the callback
 * null, so in that case cancel only hides the panel.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class LoadingCancelListener extends ChangeListener {
    final LoadingPanel panel;

    LoadingCancelListener(LoadingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        panel.hide();
        if (panel.callback != null) {
            panel.callback.onCancel();
        }
    }
}
