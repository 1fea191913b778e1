/*
 * Keyboard handler for the password popup that toggles the device keyboard and, when the keyboard
 * opens, copies the focused text field into the popup's input strip.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;

final class KeyboardVisibilityListener implements OnscreenKeyboard {
	final PasswordScreen screen;

	KeyboardVisibilityListener(PasswordScreen passwordScreen) {
		screen = passwordScreen;
	}

	@Override
	public final void show(boolean visible) {
		// Toggles the device keyboard first; mirroring below happens only when it is being shown.
		Gdx.input.setOnscreenKeyboardVisible(visible);
		// If there is a focused field, we want to display it only when keyboard
		// pop-up.
		if (screen.getStage().getKeyboardFocus() != null && screen.getStage().getKeyboardFocus() instanceof TextField && visible) {
			// Copies password mode, hint text, contents and cursor position so the strip shows the
			// same field the user is editing.
			TextField field = (TextField) screen.getStage().getKeyboardFocus();
			screen.inputPanel.maskPassword();
			screen.inputPanel.setPasswordMode(field.isPasswordMode());
			screen.inputPanel.setMessage(field.getMessageText());
			screen.inputPanel.setText(field.getText());
			screen.inputPanel.setCursorPosition(field.getCursorPosition());
		}
	}
}
