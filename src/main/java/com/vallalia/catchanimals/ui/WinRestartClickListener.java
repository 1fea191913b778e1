/*
 * Next button of WinResultWindow: it resets GameScreen.levelId to 1, posts restartTask for the
 * next frame and fades the window out.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.handlers.GameScreen;

final class WinRestartClickListener extends ChangeListener {
	final WinResultWindow window;

	WinRestartClickListener(WinResultWindow win) {
		window = win;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
    	// The reset happens before posting, so levelId is already 1 when RestartTask builds the
    	// new GameScreen.
    	GameScreen.levelId = 1;
		
    	Gdx.app.postRunnable(window.restartTask);
    	
        window.hide();
    }
}
