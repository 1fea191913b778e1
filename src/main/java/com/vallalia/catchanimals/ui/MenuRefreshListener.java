/*
 * Refresh control of MainMenu: each change event posts the menu's shared refreshTask to Gdx.app
 * and returns at once, doing no work itself.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class MenuRefreshListener extends ChangeListener {
	
	/**
	 * Menu holding refreshTask; repeated taps post the same Runnable instance again.
	 */
	final MainMenu menu;
	
	MenuRefreshListener(MainMenu paramMainMenu) {
		this.menu = paramMainMenu;
	}
	
	@Override
	public final void changed(ChangeEvent paramChangeEvent, Actor paramActor) {
		// Posts the shared task rather than running it, so the screen switch happens on the game
		// loop.
		Gdx.app.postRunnable(menu.refreshTask);
	}
}
