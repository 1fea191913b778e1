/*
 * Close button of InventoryDialog, which hides the dialog and plays the click sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

/**
 * Any change event from the attached button closes the dialog.
 */
final class InventoryCloseListener extends ChangeListener {
	final InventoryDialog	dialog;
	
	InventoryCloseListener(InventoryDialog dialog){
		super();
		this.dialog = dialog;
	}
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The dialog is hidden before the sound plays.
		dialog.hide();
		// The sound is fetched from the shared SoundManager instance, so it plays even though the
		// dialog is already hidden.
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
	}
}
