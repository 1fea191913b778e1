/*
 * Calls notifyConnected on the screen's model; LoginPacketTask runs it on a new thread after a
 * successful log-in.
 */
package com.vallalia.catchanimals.handlers;

final class RefreshClientTask implements Runnable {
	final LoginScreen screen;

	RefreshClientTask(LoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		this.screen.model.notifyConnected();
	}
}
