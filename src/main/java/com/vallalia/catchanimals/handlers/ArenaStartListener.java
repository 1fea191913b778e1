/*
 * Handles a change on the main screen's event button: it plays the ting sound and calls
 * GameUtils.vibrate(10). When event data is loaded, it also opens the event popup.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.ui.EventPopup;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.progress.ProgressManager;

final class ArenaStartListener extends ChangeListener {
	final MainMenuScreen menu;

	ArenaStartListener(MainMenuScreen a) {
		this.menu = a;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(
				SoundPaths.tingSound);
		GameUtils.vibrate(10);

		// With no events loaded, nothing else happens. Otherwise the badge on the button is hidden
		// and the events are saved before the popup is built from the same list on the screen's
		// stage.
		if (ProgressManager.getEvents() != null) {
			menu.eventBubbleSprite.setVisible(false);
			ProgressManager.saveEvents();
			new EventPopup(
					ProgressManager.getEvents(), menu.stage);

		}

	}
}
