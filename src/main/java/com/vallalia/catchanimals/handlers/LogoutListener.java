/*
 * Logs the player out when its actor changes. It plays the ting sound, wipes the stored username
 * and password, and saves the account under "acc". It then posts the screen's logout task to the
 * render thread and calls the platform logout.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class LogoutListener extends ChangeListener {
	final MainMenuScreen menu;

	LogoutListener(MainMenuScreen a) {
		this.menu = a;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(
				SoundPaths.tingSound);
		// A thread running the screen's reloginRunnable starts only when a session is active and
		// the platform reports a connection.
		if (Session2.loggedIn
				&& GameApp.platform.isConnected()) {
			new Thread(menu.reloginRunnable)
					.start();
		}

		Session2.account.username = "";
		Session2.account.pass = "";
		// A failed save is only printed, so the logout still goes ahead.
		try {
			FileStore.save(Session2.account, "acc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Gdx.app.postRunnable(menu.logoutRunnable);
		GameApp.platform.logout();
	}
}
