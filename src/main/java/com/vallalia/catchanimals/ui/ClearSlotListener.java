/*
 * Click handler for a user slot: plays a sound, re-enables the animal button the slot came from
 * and empties the slot.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ClearSlotListener extends ChangeListener {
	
	final UserSlotButton slot;
	
	ClearSlotListener (UserSlotButton slot){
		this.slot = slot;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		// This must run before clearSlot, because clearSlot sets roundButton to null. Re-enabling
		// also resets the source button's tint to white.
		if (slot.roundButton != null)
			slot.roundButton.setDisabled(false);		
		slot.clearSlot();
	}
}
