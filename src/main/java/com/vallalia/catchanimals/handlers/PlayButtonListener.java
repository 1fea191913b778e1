/*
 * Plays the ting sound and a vibration. If the player is logged in and the network is available,
 * it starts the screen's friendRunnable on a new thread and then starts network play through
 * MainMenuScreen.startNetworkPlay. Otherwise it shows the nonetwork alert.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class PlayButtonListener extends ChangeListener {
    final MainMenuScreen outer;

    PlayButtonListener(MainMenuScreen mainMenuScreen) {
        this.outer = mainMenuScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        GameUtils.vibrate(10);
        if (Session2.loggedIn && GameApp.platform.isNetworkAvailable()) {
            // friendRunnable runs off the render thread, and startNetworkPlay is called without
            // waiting for it to finish.
            new Thread(this.outer.friendRunnable).start();
            MainMenuScreen.startNetworkPlay(this.outer);
        } else {
            GameUtils.showAlert(this.outer.stage, "", Localization.get("nonetwork"));
        }
    }
}
