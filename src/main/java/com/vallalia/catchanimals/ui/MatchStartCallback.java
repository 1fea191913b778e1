package com.vallalia.catchanimals.ui;

/**
 * Callback that starts a MatchStartTask on a background thread
 * when the waiting dialog is cancelled.
 */
final class MatchStartCallback implements CancelCallback {
	final ModeSelectScreen screen;

	MatchStartCallback(ModeSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onCancel() {
		// Every cancel starts a new thread, so onCancel returns at once.
		MatchStartTask connectTask = new MatchStartTask(this);
		new Thread(connectTask).start();
	}
}
