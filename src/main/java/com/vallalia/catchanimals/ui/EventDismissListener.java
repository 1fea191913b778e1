/*
 * Hides the event popup when the translucent full-screen button behind the panel is pressed, so a
 * tap outside the frame closes it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class EventDismissListener extends ChangeListener {

	final EventPopup popup;

	EventDismissListener(EventPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		this.popup.hide();
	}
}
