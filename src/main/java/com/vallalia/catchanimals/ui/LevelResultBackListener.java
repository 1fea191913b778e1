/*
 * Back button of ResultWindow2: queues the window's shared backToMapTask for the render thread and
 * hides the window in the same event.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class LevelResultBackListener extends ChangeListener {
	/**
	 * Owner whose backToMapTask and hide() this listener uses.
	 */
	final ResultWindow2 window;

	LevelResultBackListener(ResultWindow2 win) {
		window = win;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		// postRunnable defers the screen switch to a later frame, so hide() below still runs
		// within this event.
		Gdx.app.postRunnable(window.backToMapTask);
		
		window.hide();
    }
}
