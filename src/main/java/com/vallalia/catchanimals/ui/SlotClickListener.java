/*
 * Handles taps on inventory slots. It plays a ting for any change event, and for an InventorySlot
 * it posts a SelectItemTask carrying the card's productId.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class SlotClickListener extends ChangeListener {
	final InventoryDialog	dialog;
	
	SlotClickListener(InventoryDialog dialog){
		super();
		
		this.dialog = dialog;
	}
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		if(actor instanceof InventorySlot){
			final String message = ((InventorySlot)actor).item.productId;
			// postRunnable defers the call to the render thread before the next frame instead of
			// running it inside the event.
			Gdx.app.postRunnable(new SelectItemTask(this, message));
		}
	}
}
