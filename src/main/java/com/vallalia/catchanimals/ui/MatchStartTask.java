package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.handlers.GameScreen4;

/**
 * Background task that passes the stored room settings, if any,
 * to the ServerClient.
 */
final class MatchStartTask implements Runnable {
	final MatchStartCallback callback;

	MatchStartTask(MatchStartCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Leaves the room; with none stored yet nothing is sent, but the match flags are cleared,
		// so a room assigned later is left at once. The static field is read from
		// this background thread.
			ServerClient.getInstance().sendAccountBind(
					GameScreen4.roomSettings);
	}
}
