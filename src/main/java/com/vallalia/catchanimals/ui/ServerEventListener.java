package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

/**
 * Handles event code 10501.
 * Dispatches a FriendListUpdater runnable to the main thread via
 * Application.postRunnable() to populate the scroll pane rows.
 */
final class ServerEventListener implements ResultCallback {
	final SearchScreen screen;

	ServerEventListener(SearchScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onResultReady(TaskSlot eventSlot) {
		try {
			// Only type 10501 is acted on. Every other type is ignored.
			switch(eventSlot.type) {
				case 10501:
					// Scene2d actors must only be changed on the render thread, so the table
					// update is posted instead of run here.
					Gdx.app.postRunnable(new FriendListUpdater(screen, eventSlot));
					break;
				default:
					break;
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so they never propagate back to the
			// dispatcher.
			e.printStackTrace();
		}
	}
}
