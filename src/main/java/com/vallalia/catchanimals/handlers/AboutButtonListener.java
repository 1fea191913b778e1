/*
 * Handles a tap on the about button that LoginScreen puts in the top-right corner by playing the
 * ting sound and then building an AboutScreen on the login screen's stage.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.ui.AboutScreen;

final class AboutButtonListener extends ChangeListener {
	final LoginScreen screen;

	AboutButtonListener(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		// The new AboutScreen is not stored; it receives only the stage.
		new AboutScreen(screen.stage);
	}
}
