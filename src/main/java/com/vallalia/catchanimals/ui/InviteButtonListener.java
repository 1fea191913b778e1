/*
 * Handles the invite button. It stops with an alert if the friend id is empty. Otherwise it sends
 * the invite on a new thread, shows a waiting message whose cancel ends the game, and hides the
 * dialog.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;

final class InviteButtonListener extends ChangeListener {

	final FriendInviteDialog dialog;
	
	InviteButtonListener(FriendInviteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		// check validation
		String friendId = dialog.friendIdField.getText();
		if (GameUtils.isEmpty(friendId)){
			GameUtils.showAlert(dialog.getStage(), "", Localization.get("notfriendid"));
			return;
		}
        InviteSendTask task = new InviteSendTask(dialog, dialog.inviterId, friendId);
        // The server call runs on its own thread, so the UI thread is not blocked by it.
        new Thread(task).start();
        GameUtils.showMessageWithListener(dialog.getStage(), Localization.get("waitingforopponent"), new WaitingDoneCallback(dialog));		
        // close dialog
        dialog.hide();
	}
}
