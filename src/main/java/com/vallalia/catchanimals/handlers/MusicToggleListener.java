/*
 * Keeps the music setting in step with the main menu's music button. XOR with true negates the
 * checked state, so a checked button stores isMusic as false. It then plays the ting sound, stops
 * the music and plays the main menu track again, so playback restarts on every toggle.
 * Session2.settings must be non-null when the button changes.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class MusicToggleListener extends ChangeListener {
    final MainMenuScreen owner;

    MusicToggleListener(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        Session2.settings.isMusic = this.owner.musicButton.isChecked() ^ true;
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        SoundManager.getInstance().stopMusic();
        SoundManager.getInstance().playMusic(SoundPaths.mainMenuMusic);
    }
}
