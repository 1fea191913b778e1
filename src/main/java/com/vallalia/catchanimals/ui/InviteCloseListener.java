/*
 * Change listener for the invite dialog's close control: any change event just hides the
 * FriendInviteDialog it was built with.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class InviteCloseListener extends ChangeListener {

	final FriendInviteDialog dialog;
	
	InviteCloseListener(FriendInviteDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		// Closes without contacting ServerClient.
		dialog.hide();
	}
}
