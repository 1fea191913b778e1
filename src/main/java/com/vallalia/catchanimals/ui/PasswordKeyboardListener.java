/*
 * Shared on-screen keyboard for the password dialog's fields: it toggles the platform keyboard
 * and, when showing, copies the focused TextField's mode, hint, text and cursor into the dialog's
 * panel.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class PasswordKeyboardListener implements TextField.OnscreenKeyboard {
	final PasswordChangeDialog owner;

	PasswordKeyboardListener(PasswordChangeDialog parent) {
		owner = parent;
	}

	@Override
	public final void show(boolean show) {
		Gdx.input.setOnscreenKeyboardVisible(show);
		// owner.getStage() must be non-null here, so the dialog has to be on a stage; a
		// non-TextField focus leaves panel unchanged.
		if (owner.getStage().getKeyboardFocus() != null
				&& owner.getStage().getKeyboardFocus() instanceof TextField) {
			if (show) {
				TextField curField = (TextField) owner.getStage()
						.getKeyboardFocus();

				owner.panel.maskPassword();
				owner.panel.setPasswordMode(curField.isPasswordMode());
				owner.panel.setMessage(curField.getMessageText());
				owner.panel.setText(curField.getText());
				owner.panel.setCursorPosition(curField
						.getCursorPosition());
			}
		}
	}
}
