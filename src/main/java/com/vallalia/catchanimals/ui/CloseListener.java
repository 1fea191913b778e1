/*
 * Change listener for the password popup's close button; it hides the popup and submits nothing.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class CloseListener extends ChangeListener {
	final PasswordScreen screen;

	CloseListener(PasswordScreen passwordScreen) {
		screen = passwordScreen;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		screen.hide();
	}
}
