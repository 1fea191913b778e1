/*
 * Replay button handler for ResultDialog: it resets the game screen, starts the arcade manager,
 * clears the paused flag and then hides the dialog.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.arcade.ArcadeManager;
import com.vallalia.catchanimals.handlers.GameScreen;

final class ResultReplayListener extends ChangeListener
{
    final ResultDialog dialog;
    private final GameScreen screen;

    ResultReplayListener(ResultDialog dialog, GameScreen screen)
    {
        super();
        this.dialog = dialog;
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        // The screen is reset before the arcade manager starts, and it is unpaused only after both
        // steps have run.
        this.screen.reset();
        ArcadeManager.getInstance().start();
        this.screen.paused = false;
        dialog.hide();
    }
}
