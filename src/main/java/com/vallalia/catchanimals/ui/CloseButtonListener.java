/*
 * Hides the owning PasswordChangeDialog when its close button is pressed, without sending any
 * request.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CloseButtonListener extends ChangeListener {
	final PasswordChangeDialog owner;

	CloseButtonListener(PasswordChangeDialog parent) {
		owner = parent;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		owner.hide();
	}
}
