/*
 * Background job that sends the server an accept for the user id of the request held by the
 * listener's entry.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class AddFriendTask implements Runnable {
	
	final AddFriendClickListener owner;
	
	AddFriendTask(AddFriendClickListener listener) {
		this.owner = listener;
	}


	@Override
	public void run() {
		ServerClient.getInstance().sendAcceptFriend(owner.owner.friend.userId);
	}

}
