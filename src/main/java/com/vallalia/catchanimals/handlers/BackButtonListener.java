/*
 * Handles a press on the level-select back button by posting the owning screen's openStoreTask,
 * which switches the game to a new MainMenuScreen.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class BackButtonListener extends ChangeListener {
    final LevelSelectScreen owner;

    BackButtonListener(LevelSelectScreen screen) {
        owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // postRunnable runs the task on the render thread before the next frame, so the switch
        // happens after this event has been handled.
        Gdx.app.postRunnable(owner.openStoreTask);
    }
}
