/*
 * After the ting sound and a vibration, posts a NetworkPlayTask when the player is logged in and
 * the network is available, and otherwise shows the nonetwork alert. The screen switch is posted
 * rather than done at once, so it runs on the render thread after this callback returns, and the
 * old screen is not disposed by setScreen in the middle of its own callback.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.ui.CompletionCallback;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class NetworkPlayCallback implements CompletionCallback {
    final MainMenuScreen outer;

    NetworkPlayCallback(MainMenuScreen mainMenuScreen) {
        this.outer = mainMenuScreen;
    }

    @Override
    public final void onComplete() {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        GameUtils.vibrate(10);
        if (Session2.loggedIn && GameApp.platform.isNetworkAvailable()) {
            Gdx.app.postRunnable(new NetworkPlayTask(this));
        } else {
            GameUtils.showAlert(this.outer.stage, "", Localization.get("nonetwork"));
        }
    }
}
