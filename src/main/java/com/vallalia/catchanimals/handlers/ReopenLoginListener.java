/*
 * Reacts to a change on the forms that receive loginListener by adding a new LoginMenu to the
 * login stage. It passes toMenuAction and this same listener, so the new menu can trigger it
 * again.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.ui.LoginMenu;

final class ReopenLoginListener extends ChangeListener {
	final LoginScreen screen;

	ReopenLoginListener(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		LoginMenu menu = new LoginMenu(screen.stage, screen.toMenuAction, screen.loginListener);
		this.screen.stage.addActor(menu);
	}
}
