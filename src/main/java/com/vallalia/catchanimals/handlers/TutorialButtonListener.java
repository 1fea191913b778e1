/*
 * Handles a press on the level-select tutorial button by posting the owning screen's openShopTask,
 * which switches the game to a new GameScreen2.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class TutorialButtonListener extends ChangeListener {
    final LevelSelectScreen owner;

    TutorialButtonListener(LevelSelectScreen screen) {
        owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // Posting runs the screen switch on the render thread before the next frame, after this
        // event's handling has finished.
        Gdx.app.postRunnable(owner.openShopTask);
    }
}
