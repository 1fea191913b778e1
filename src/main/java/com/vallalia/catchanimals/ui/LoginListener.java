/*
 * Login button handler. Online, it starts the menu's background task on a new thread and shows the
 * loading indicator. Offline, it sets up a guest session and posts the menu's offline-login
 * runnable. A click sound plays in both cases.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.network.model.PlayerProfile;

final class LoginListener extends ChangeListener
{
    final LoginMenu owner;

    LoginListener(LoginMenu owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        if (GameApp.platform.isOnline())
        {
            (new Thread(owner.backgroundTask)).start();
            owner.showLoading();
        }
        else
        {
            // offline: continue as guest
            Session2.loggedIn = false;
            Session2.serverInfo = new PlayerProfile();
            Session2.serverInfo.guestName = "Guest";
            // Posted instead of called directly, so it runs on the render thread once the guest
            // session fields above have been set.
            Gdx.app.postRunnable(owner.onOfflineLogin);
        }

        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
