/*
 * On a change of its main-menu control, opens a LevelSelectDialog over the main menu stage,
 * passing the screen's profileView, and then plays the ting sound. The dialog is created on each
 * change, and no reference to it is kept here.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.ui.LevelSelectDialog;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class OpenInboxListener extends ChangeListener {
    final MainMenuScreen outer;

    OpenInboxListener(MainMenuScreen mainMenuScreen) {
        this.outer = mainMenuScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        new LevelSelectDialog(this.outer.stage, this.outer.profileView);
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
