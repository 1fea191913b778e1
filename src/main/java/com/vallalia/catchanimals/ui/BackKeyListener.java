/*
 * Closes its popup when the back key goes down and returns true, which in scene2d marks the event
 * handled so the stage stops passing it on.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BackKeyListener extends InputListener {

	final PopupGroup popup;

	BackKeyListener(PopupGroup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean keyDown(InputEvent event, int keyCode) {
		boolean handled;

		// Any other key returns false, so other listeners on the stage still receive it.
		if (keyCode == Keys.BACK) {
			this.popup.hide();

			handled = true;
		} else {
			handled = false;
		}

		return handled;
	}
}
