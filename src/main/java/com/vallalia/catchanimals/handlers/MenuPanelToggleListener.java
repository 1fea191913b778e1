/*
 * Slides the main screen's settings panel in or out when the settings button changes, after the
 * ting sound and GameUtils.vibrate(10). menuOpen records which direction the next tap moves it.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class MenuPanelToggleListener extends ChangeListener {
	final MainMenuScreen menu;

	MenuPanelToggleListener(MainMenuScreen a) {
		this.menu = a;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(
				SoundPaths.tingSound);
		GameUtils.vibrate(10);
		menu.menuOpen = !menu.menuOpen;
		// Slide the settings panel in or out by its own width
		if (menu.menuOpen == true) {
			// Both moves use the panel's width plus 80 over 0.3 s. For example, a 600-wide panel
			// moves 680 left and later 680 right, so it returns to where it started.
			menu.menuTable.addAction(Actions.parallel(
					Actions.show(), Actions.moveBy(-menu.menuTable.getWidth()
							- 80, 0, 0.3f)));
		} else {
			menu.menuTable.addAction(Actions.parallel(
					Actions.show(), Actions.moveBy(menu.menuTable.getWidth()
							+ 80, 0, 0.3f)));
		}
	}
}
