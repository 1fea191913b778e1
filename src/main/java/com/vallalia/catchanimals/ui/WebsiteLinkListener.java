/*
 * Opens a fixed web address through GameApp.platform whenever the about screen's link control
 * fires a change event.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.GameApp;

final class WebsiteLinkListener extends ChangeListener {

	final AboutScreen screen;

	WebsiteLinkListener(AboutScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// The address is a constant, and nothing from the event or the actor is used.
		GameApp.platform.openUrl("http://studio.example");
	}
}
