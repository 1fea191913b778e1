/*
 * Backs the event popup's close button: it plays the ting sound and then hides the popup.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class EventDismissSoundListener extends ChangeListener {

	final EventPopup popup;

	EventDismissSoundListener(EventPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// The sound starts before hide, so it plays while the popup fades out over 0.4 seconds.
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		this.popup.hide();
	}
}
