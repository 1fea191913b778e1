/*
 * Handles the login menu's login button using the credentials already in Session2.account. With
 * both values saved and a network, it shows the loading message and runs the menu's loginTask on a
 * new thread. With values saved but no network, it builds an offline profile and posts
 * onOfflineLogin. Without saved values it opens a LoginPanel, or shows an alert when offline.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.network.model.PlayerProfile;

final class LoginMenuListener extends ChangeListener {
    final LoginMenu menu;

    LoginMenuListener(LoginMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // Session2.account must be non-null here; it is dereferenced directly.
        String username = Session2.account.username;
        String pass = Session2.account.pass;
        if (!GameUtils.isEmpty(username) && !GameUtils.isEmpty(pass)) {
            if (GameApp.platform.isNetworkAvailable()) {
                GameUtils.showMessage(menu.stage, Localization.get("loading"), false);
                Thread ac = new Thread(menu.loginTask);
                ac.start();
            } else {
                Session2.loggedIn = false;
                // A new PlayerProfile carries the saved username as both guest and nick name,
                // replacing any earlier serverInfo.
                Session2.serverInfo = new PlayerProfile();
                Session2.serverInfo.guestName = Session2.account.username;
                Session2.serverInfo.nickName = Session2.account.username;
                Session2.loggedIn = false;
                // postRunnable defers the callback to the render thread, after this handler
                // returns.
                Gdx.app.postRunnable(menu.onOfflineLogin);
            }
        } else {
            if (GameApp.platform.isNetworkAvailable()) {
                // The menu's panelListener becomes the panel's close listener, which
                // LoginCloseListener calls after hiding the panel.
                LoginPanel panel = new LoginPanel(menu.stage, menu.panelListener);
                menu.stage.addActor(panel);
                menu.hide();
            } else {
                GameUtils.showAlert(menu.stage, "", Localization.get("nonetwork"));
            }
        }
        // Reached on every branch, so each press plays the sound once.
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
