/*
 * Handles a click on an unlocked level button. The clicked actor's name gives the level number,
 * which goes into the static GameScreen.levelId. It then posts the task that opens GameScreen.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class LevelClickListener extends ChangeListener {
    final LevelSelectScreen owner;

    LevelClickListener(LevelSelectScreen screen) {
        owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // The button's name must be a plain integer such as "7"; any other name makes parseInt
        // throw NumberFormatException.
        GameScreen.levelId = Integer.parseInt(actor.getName());
        // The id is set before the task is posted, so it holds the chosen level by the time
        // OpenLevelTask runs.
        Gdx.app.postRunnable(owner.openLevelTask);
    }
}
