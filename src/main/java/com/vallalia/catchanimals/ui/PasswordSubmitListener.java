/*
 * Handles the OK button of the password popup by validating the password and sending it off on a
 * background thread.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class PasswordSubmitListener extends ChangeListener {
	final PasswordScreen screen;

	PasswordSubmitListener(PasswordScreen passwordScreen) {
		screen = passwordScreen;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(
				SoundPaths.tingSound);
		// The hash is computed before the emptiness check and is used only when the text is
		// non-empty.
		String passString = GameUtils
				.md5(screen.passwordField.getText());
		if (GameUtils.isEmpty(screen.passwordField.getText())) {
			// An empty password shows an alert and leaves the popup open.
			GameUtils.showAlert(screen.getStage(), "",
					Localization.get("notpass"));
		} else {
			// ServerCallTask runs on its own thread with the hashed password and profile name, and
			// the popup hides without waiting for it.
			ServerCallTask job = new ServerCallTask(screen, passString, screen.profileName);
			new Thread(job).start();
			screen.hide();
		}
	}
}
