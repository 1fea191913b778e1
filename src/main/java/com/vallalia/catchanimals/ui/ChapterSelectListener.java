/*
 * Change listener for the level-select avatars. It reads the level number from the activated
 * actor's name, stores it in the dialog, updates the dialog's avatar, and plays a click sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ChapterSelectListener extends ChangeListener {
	final LevelSelectDialog screen;

	ChapterSelectListener(LevelSelectDialog dialog) {
		screen = dialog;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		// The actor name must parse as an integer; otherwise parseInt throws NumberFormatException
		// before any state changes.
		screen.savedLevel = Integer.parseInt(actor.getName());
		screen.currentLevel.setAvatar(screen.savedLevel);
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
	}
}
