/*
 * Back button of WinResultWindow: it posts the menu task to run on the next frame, after the
 * current event is processed, and starts the window's fade-out.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class WinBackClickListener extends ChangeListener {
	final WinResultWindow window;

	WinBackClickListener(WinResultWindow win) {
		window = win;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		Gdx.app.postRunnable(window.backToMenuTask);
		window.hide();
    }
}
