/*
 * Plays the ting sound on change. Only when the platform reports a connection does it open a
 * profile dialog on the screen's stage, passing the avatar button.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.ui.ProfileDialog;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ProfileButtonListener extends ChangeListener {
	final MainMenuScreen menu;

	ProfileButtonListener(MainMenuScreen a) {
		this.menu = a;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(
				SoundPaths.tingSound);
		// Offline taps still play the sound but open nothing.
		if (!GameApp.platform.isConnected())
			return;
		new ProfileDialog(menu.stage, menu.profileView);
	}
}
