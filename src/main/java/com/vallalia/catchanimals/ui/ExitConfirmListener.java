/*
 * Handles the exit dialog's confirm button: it disconnects from the server if a connection is up,
 * then asks libGDX to end the application.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.dispatch.MobileClient;
import com.vallalia.catchanimals.dispatch.ServerClient;

final class ExitConfirmListener extends ChangeListener {

	final ExitDialog dialog;

	ExitConfirmListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Disconnect before leaving the app.
		if (ServerClient.getInstance().isConnected()) {
			// Connection state is read from ServerClient, but the disconnect is sent through
			// MobileClient.
			MobileClient.getInstance().disconnect();
		}

		// The dialog is not hidden first, because exiting the application ends its display anyway.
		Gdx.app
				.exit();
	}
}
