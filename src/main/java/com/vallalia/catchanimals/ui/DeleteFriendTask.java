/*
 * Background job that sends the server a reject for the user id of the request held by the
 * listener's entry.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class DeleteFriendTask implements Runnable {
	
	final DeleteFriendClickListener owner;
	
	DeleteFriendTask(DeleteFriendClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		ServerClient.getInstance().sendRejectFriend(owner.owner.friend.userId);
	}

}
