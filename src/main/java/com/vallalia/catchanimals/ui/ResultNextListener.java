/*
 * Next button handler for ResultDialog: it clears the game screen's paused flag and hides the
 * dialog, so play goes on without resetting the screen or calling the arcade manager.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.handlers.GameScreen;

final class ResultNextListener extends ChangeListener
{
    final ResultDialog dialog;
    private final GameScreen screen;

    ResultNextListener(ResultDialog dialog, GameScreen screen)
    {
        super();
        this.dialog = dialog;
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        this.screen.paused = false;
        dialog.hide();
    }
}
