package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Dismisses the invite mode screen when the backdrop is tapped.
 */
final class InviteBackListener extends ChangeListener {
	final InviteModeScreen screen;

	InviteBackListener(InviteModeScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Only hides the screen. No listener receives friendIndex on this path.
		screen.hide();
	}
}
