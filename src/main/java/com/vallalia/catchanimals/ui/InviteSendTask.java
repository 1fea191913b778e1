/*
 * A Runnable that sends the inviter id and the friend id text through ServerClient.sendBindName
 * when a thread runs it.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class InviteSendTask implements Runnable {
	
    private final int inviterId;
    private final String friendId;
	final FriendInviteDialog dialog;
	
	InviteSendTask(FriendInviteDialog dialog, int inviterId, String friendId) {
		this.dialog = dialog;
        this.inviterId = inviterId;
        this.friendId = friendId;
	}

	@Override
	public final void run() {
        ServerClient.getInstance().sendBindName(inviterId, friendId);
	}
}
