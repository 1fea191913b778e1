/*
 * Handles ResultWindow2's replay button: it calls ArcadeManager.start without loading another
 * level or changing GameScreen.levelId, then fades the window out.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.arcade.ArcadeManager;

final class ReplayClickListener extends ChangeListener {
	final ResultWindow2 window;

	ReplayClickListener(ResultWindow2 win) {
		window = win;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		ArcadeManager.getInstance().start();
        window.hide();
    }
}
