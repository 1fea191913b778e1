/*
 * Plays the shared ting sound when its actor changes, and does nothing more. The main screen keeps
 * one instance in its aboutListener field.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class MenuButtonSoundListener extends ChangeListener {
	final MainMenuScreen menu;

	MenuButtonSoundListener(MainMenuScreen a) {
		this.menu = a;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(
				SoundPaths.tingSound);
	}
}
