/*
 * Replay button of WinResultWindow: it calls ArcadeManager.start without loading a level or
 * touching GameScreen.levelId, then fades the window out.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.arcade.ArcadeManager;

final class WinReplayClickListener extends ChangeListener {
	final WinResultWindow window;

	WinReplayClickListener(WinResultWindow win) {
		window = win;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		ArcadeManager.getInstance().start();
        window.hide();
    }
}
