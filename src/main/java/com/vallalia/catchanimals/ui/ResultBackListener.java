/*
 * Back button handler for ResultDialog. It restarts the arcade manager, asks the game screen to
 * schedule a reload and hides the result dialog. Unlike the next and replay handlers, it does not
 * change the screen's paused flag.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.arcade.ArcadeManager;
import com.vallalia.catchanimals.handlers.GameScreen;

final class ResultBackListener extends ChangeListener
{
    final ResultDialog dialog;
    private final GameScreen screen;

    ResultBackListener(ResultDialog dialog, GameScreen screen)
    {
        super();
        this.dialog = dialog;
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        ArcadeManager.getInstance().restart();
        this.screen.scheduleReload();
        dialog.hide();
    }
}
