/*
 * Reacts to a tap on ModeSelectScreen's Expert button by showing the localized waiting message and
 * then sending server selection code 1; the Normal and Elite listeners send 0 and 2.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.dispatch.ServerClient;

/**
 * Selects Expert game mode and shows the waiting dialog.
 */
final class ExpertModeListener extends ChangeListener {
	final ModeSelectScreen screen;

	ExpertModeListener(ModeSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Uses the same matchCallback instance as the other two mode listeners, so a cancel always
		// runs one MatchStartTask.
		GameUtils.showMessageWithListener(screen.getStage(),
				Localization.get("waitingforopponent"), screen.matchCallback);
		ServerClient.getInstance().sendServerSelect(1);
	}
}
