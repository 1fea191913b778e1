/*
 * Closes the exit dialog when its cancel button fires a change event; the fade-out and listener
 * removal come from the hide inherited from PopupGroup.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DialogCancelListener extends ChangeListener {

	final ExitDialog dialog;

	DialogCancelListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		this.dialog.hide();
	}
}
