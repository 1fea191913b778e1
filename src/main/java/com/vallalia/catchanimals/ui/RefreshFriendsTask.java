/*
 * Runs on the render thread from the friends screen's repeating action, and asks the server again
 * for the unlocked list.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class RefreshFriendsTask implements Runnable {
	
	final FriendsScreen owner;
	
	RefreshFriendsTask(FriendsScreen screen) { this.owner = screen; }
	

	@Override
	public final void run() {
		ServerClient.getInstance().sendUnlockedList();
	}

}
