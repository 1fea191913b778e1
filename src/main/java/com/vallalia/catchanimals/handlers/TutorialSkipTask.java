/*
 * Marks the tutorial as not to be shown again if session settings exist, then opens a new
 * LevelSelectScreen.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.Session2;

final class TutorialSkipTask implements Runnable {

	final GameScreen2 owner;

	TutorialSkipTask(GameScreen2 owner){
		this.owner=owner;
	}

	@Override
	public final void run() {
		// With null settings the flag is skipped, but the screen switch still happens.
		if(Session2.settings!=null) {
			Session2.settings.shouldNotShowTutorial=true;
		}
		owner.game.setScreen(new LevelSelectScreen(owner.game));

	}

}
