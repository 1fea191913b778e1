package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Selects Normal play mode and opens the friend invite dialog.
 */
final class NormalPlayListener extends ChangeListener {
	final PlayModeScreen screen;

	NormalPlayListener(PlayModeScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Mode 0 matches Normal's server code in ModeSelectScreen. This screen stays shown, so
		// each tap opens another dialog.
		new FriendInviteDialog(screen.getStage(),
				0);
	}
}
