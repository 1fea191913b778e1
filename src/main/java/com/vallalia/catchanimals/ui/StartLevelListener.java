/*
 * Handles the start button on the TutorialHud: it plays the ting, then either opens level select
 * or starts level 1 directly through the screen's gameState.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.handlers.GameScreen;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.core.data.LevelProgress;
import com.vallalia.progress.ProgressManager;

final class StartLevelListener extends ChangeListener {

	final TutorialHud screen;

	StartLevelListener(TutorialHud screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event,
			final Actor actor) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);

		// Players past the first level choose a level; new players start at level 1.
		if (LevelProgress.getUnlockedLevelCount() > 1) {
			screen.gameState.showLevelSelect();
		} else {
			// The static level id is set before startLevel runs, so the new player's first level
			// is 1.
			GameScreen.levelId = 1;
			screen.gameState.startLevel();
		}
	}
}
