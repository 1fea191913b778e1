/*
 * After the ting sound and a vibration, hides the main menu's bubble sprite. Then, if the player
 * is logged in and the network is available, it opens a FriendsScreen over the main menu stage;
 * otherwise it shows the nonetwork alert. The bubble is hidden before the network check, so it
 * disappears in both cases.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.ui.CompletionCallback;
import com.vallalia.catchanimals.ui.FriendsScreen;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class RankCallback implements CompletionCallback {
    final MainMenuScreen owner;

    RankCallback(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void onComplete() {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        GameUtils.vibrate(10);
        this.owner.bubbleSprite.setVisible(false);
        if (Session2.loggedIn && GameApp.platform.isNetworkAvailable()) {
            new FriendsScreen(this.owner.stage);
        } else {
            GameUtils.showAlert(this.owner.stage, "", Localization.get("nonetwork"));
        }
    }
}
