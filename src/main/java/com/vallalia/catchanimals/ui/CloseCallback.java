package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

/** Cancel callback of the InviteModeScreen that ends the game on the server.
 *
 */
final class CloseCallback implements CancelCallback {
	
	final InviteModeScreen owner;
	
	CloseCallback(InviteModeScreen paramInviteModeScreen) {
		this.owner = paramInviteModeScreen;
	}
	
	@Override
	public final void onCancel() {
		// Every cancel sends an end-game request; nothing on the screen itself changes here.
		ServerClient.getInstance().sendEndGame();
	}
}
