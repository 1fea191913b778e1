/*
 * Runs when a main-menu completion callback fires, after the ting sound and a vibration of 10. If
 * the player is logged in and the network is available, it starts a match through
 * MainMenuScreen.startMatch once player statuses are loaded. While the statuses are still null, it
 * shows the waiting text. When logged out or offline, it shows nonetwork.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.ui.CompletionCallback;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.progress.ProgressManager;

final class MatchCallback implements CompletionCallback {
    final MainMenuScreen owner;

    MatchCallback(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void onComplete() {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        GameUtils.vibrate(10);
        if (Session2.loggedIn && GameApp.platform.isNetworkAvailable()) {
            if (ProgressManager.playerStatuses != null) {
                MainMenuScreen.startMatch(this.owner);
            } else {
                GameUtils.showAlert(this.owner.stage, "", Localization.get("waiting"));
            }
        } else {
            GameUtils.showAlert(this.owner.stage, "", Localization.get("nonetwork"));
        }
    }
}
