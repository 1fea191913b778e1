package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Selects Expert play mode and opens the friend invite dialog.
 */
final class ExpertPlayListener extends ChangeListener {
	final PlayModeScreen screen;

	ExpertPlayListener(PlayModeScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Mode 1 matches Expert's server code in ModeSelectScreen. This screen stays shown, so
		// each tap opens another dialog.
		new FriendInviteDialog(screen.getStage(),
				1);
	}
}
