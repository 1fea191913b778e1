/*
 * Cancel callback for the waiting-for-opponent message: cancelling sends an end-game request to
 * the server.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class WaitingDoneCallback implements CancelCallback {
	
	final FriendInviteDialog dialog;
	
	WaitingDoneCallback(FriendInviteDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {
		ServerClient.getInstance().sendEndGame();
	}
}
