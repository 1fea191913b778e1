/*
 * Runs when a main-menu completion callback fires. It plays the ting sound and a vibration of 10.
 * If the player is logged in, the network is available and achievements are loaded, it opens a
 * ShopScreen over the owner's stage. When logged out or offline, it shows the nonetwork alert
 * instead.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.ui.CompletionCallback;
import com.vallalia.catchanimals.ui.ShopScreen;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.progress.ProgressManager;

final class BattleCallback implements CompletionCallback {
    final MainMenuScreen owner;

    BattleCallback(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void onComplete() {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        GameUtils.vibrate(10);
        if (Session2.loggedIn && GameApp.platform.isNetworkAvailable()) {
            // While achievements are still null, nothing opens and no alert is shown.
            if (ProgressManager.achievements != null) {
                new ShopScreen(this.owner.stage, this.owner.game);
            }
        } else {
            GameUtils.showAlert(this.owner.stage, "", Localization.get("nonetwork"));
        }
    }
}
