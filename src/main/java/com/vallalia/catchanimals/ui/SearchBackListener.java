package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

/**
 * Handles back button tap on the search screen.
 * Hides the screen and plays the ting sound.
 */
final class SearchBackListener extends ChangeListener {
	final SearchScreen screen;

	SearchBackListener(SearchScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// hide() also unregisters the screen's server listener, so later result lists are not
		// applied to it. The sound plays afterwards.
		screen.hide();
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
	}
}
