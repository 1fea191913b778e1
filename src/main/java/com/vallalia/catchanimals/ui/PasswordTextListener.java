/*
 * Runs on each key typed into any of the password dialog's fields. Enter hides the shared
 * keyboard; then the focused field's mode, hint, text and cursor are copied into the dialog's
 * panel.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class PasswordTextListener implements TextField.TextFieldListener {
	final PasswordChangeDialog owner;

	PasswordTextListener(PasswordChangeDialog parent) {
		owner = parent;
	}

	@Override
	public final void keyTyped(TextField filed, char c) {
		// (char) 10 is the line feed sent on Enter; hiding goes through the field's keyboard,
		// which is PasswordKeyboardListener for all three fields.
		if (c == (char) 10) {
			filed.getOnscreenKeyboard().show(false);
		}

		if (owner.getStage().getKeyboardFocus() != null
				&& owner.getStage().getKeyboardFocus() instanceof TextField) {
			TextField curField = (TextField) owner.getStage().getKeyboardFocus();
			owner.panel.maskPassword();
			owner.panel.setPasswordMode(curField.isPasswordMode());
			owner.panel.setMessage(curField.getMessageText());
			owner.panel.setText(curField.getText());
			owner.panel.setCursorPosition(curField.getCursorPosition());
		}
	}
}
