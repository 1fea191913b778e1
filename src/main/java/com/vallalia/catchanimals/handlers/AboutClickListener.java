/*
 * About button of the main menu. It plays the click sound and opens the about screen on the menu's
 * stage.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.ui.AboutScreen;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class AboutClickListener extends ChangeListener {
    final MainMenuScreen outer;

    AboutClickListener(MainMenuScreen mainMenuScreen) {
        this.outer = mainMenuScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // The new AboutScreen is only given the stage; this listener keeps no reference to it.
        new AboutScreen(this.outer.stage);
    }
}
