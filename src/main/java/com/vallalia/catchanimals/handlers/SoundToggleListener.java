/*
 * Change listener that stores the sound setting, derived from the main menu's sound button, in the
 * shared session settings and then plays a click.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class SoundToggleListener extends ChangeListener {
    final MainMenuScreen owner;

    SoundToggleListener(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        // XOR with true negates the checked state. A checked button turns sound off, and an
        // unchecked one turns it on.
        Session2.settings.isSound = this.owner.soundButton.isChecked() ^ true;
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
