package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

/**
 * Background task that sends request 20 through the ServerClient.
 */
final class LoadFriendsTask implements Runnable {
	final SearchScreen screen;

	LoadFriendsTask(SearchScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		// Runs on its own thread, started by the SearchScreen constructor, and sends request 20.
		ServerClient.getInstance().sendDeleteMail(20);
	}
}
