/*
 * After the sound and a vibration, posts the main menu's battleRunnable when settings are null or
 * shouldNotShowTutorial is false. It calls MainMenuScreen.startTutorial only when settings exist
 * and shouldNotShowTutorial is true. A missing settings object therefore takes the battleRunnable
 * path.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.ui.CompletionCallback;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class TutorialCallback implements CompletionCallback {
    final MainMenuScreen owner;

    TutorialCallback(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void onComplete() {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        GameUtils.vibrate(10);
        if (Session2.settings == null || !Session2.settings.shouldNotShowTutorial) {
            Gdx.app.postRunnable(this.owner.battleRunnable);
        } else {
            MainMenuScreen.startTutorial(this.owner);
        }
    }
}
