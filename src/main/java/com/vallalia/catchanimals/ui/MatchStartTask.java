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
		// When no room settings are stored, the task does nothing. The static field is read from
		// this background thread.
		if (GameScreen4.roomSettings != null) {
			ServerClient.getInstance().setListener(
					GameScreen4.roomSettings);
		}
	}
}
