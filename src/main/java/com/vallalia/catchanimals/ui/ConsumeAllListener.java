package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

// Swallows every event so nothing behind the popup reacts.
final class ConsumeAllListener implements EventListener {

	final PopupGroup popup;

	ConsumeAllListener(PopupGroup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean handle(Event event) {
		// Always true, whatever the event type, so every event counts as handled.
		return true;
	}
}
