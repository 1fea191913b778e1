package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Dismisses the mode selection screen when the dark backdrop is tapped.
 */
final class ModeBackListener extends ChangeListener {
	final ModeSelectScreen screen;

	ModeBackListener(ModeSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Only hides the screen. No server code is sent and no sound plays.
		screen.hide();
	}
}
