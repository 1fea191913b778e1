/*
 * Stores the negated checked state of the vibrate button in Session2.settings.isVibrate, so a
 * checked button means vibration off. The setting is written first, then the vibration of 10 and
 * the ting sound follow. Session2.settings must be non-null when the button changes.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class VibrateToggleListener extends ChangeListener {
    final MainMenuScreen owner;

    VibrateToggleListener(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        Session2.settings.isVibrate = this.owner.vibrateButton.isChecked() ^ true;
        GameUtils.vibrate(10);
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
