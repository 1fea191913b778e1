/*
 * Reacts to a change on an InviteModeScreen control by issuing a challenge, then stopping the
 * owner's ping task, then hiding the owner.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class FirstTabListener extends ChangeListener {
	
	final InviteModeScreen owner;
	
	private final int index;
	
	FirstTabListener(InviteModeScreen paramInviteModeScreen, int paramInt) {
		this.owner = paramInviteModeScreen;
		this.index = paramInt;
	}
	
	@Override
	public final void changed(ChangeEvent paramChangeEvent, Actor paramActor) {
		// Tab number 0 is fixed for this class, and the index is the one given to the constructor.
		InviteModeScreen.challenge(this.owner, 0, this.index);
		owner.stopPingTask();
		owner.hide();
	}
}
