/*
 * Closes an AboutScreen from its return button, playing the tap sound before hiding it. Unlike the
 * friend screens' back listeners, it opens no other screen.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class MenuReturnListener extends ChangeListener {
	
	final AboutScreen owner;

	MenuReturnListener(AboutScreen screen) { this.owner = screen; }

	@Override
	public void changed(ChangeEvent arg0, Actor arg1) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		owner.hide();
	}

}
