package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Dismisses the play mode screen when the backdrop is tapped.
 */
final class PlayModeBackListener extends ChangeListener {
	final PlayModeScreen screen;

	PlayModeBackListener(PlayModeScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Only hides the screen. No dialog is opened.
		screen.hide();
	}
}
