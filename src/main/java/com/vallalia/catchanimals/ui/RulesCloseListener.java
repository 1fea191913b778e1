/*
 * Tap handler that closes the rules dialog, with the shared SoundManager instance supplying the
 * feedback sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

/**
 * Close button handler for RulesDialog2: plays the ting sound, then hides the owning dialog.
 */
final class RulesCloseListener extends ChangeListener {
	
	/**
	 * The dialog hidden on each change event; assigned once and never replaced.
	 */
	final RulesDialog2 owner;

	RulesCloseListener(RulesDialog2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		owner.hide();
	}

}
