/*
 * Keeps the network button in step with the platform: on any change it resets the checked state to
 * mean no network and, when none is available, opens the platform's network settings.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;

final class WifiToggleListener extends ChangeListener {
	final LoginScreen screen;

	WifiToggleListener(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		this.screen.wifiButton.setChecked(!GameApp.platform.isNetworkAvailable());
		if (this.screen.wifiButton.isChecked()) {
			GameApp.platform.openNetworkSettings();
		}

	}
}
