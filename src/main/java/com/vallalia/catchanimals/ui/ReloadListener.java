/*
 * Change listener that hides the level-select dialog and then plays the click sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ReloadListener extends ChangeListener {
	final LevelSelectDialog screen;

	ReloadListener(LevelSelectDialog dialog) {
		screen = dialog;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		screen.hide();
		SoundManager.getInstance()
				.playSound(
						SoundPaths.tingSound);
	}
}
