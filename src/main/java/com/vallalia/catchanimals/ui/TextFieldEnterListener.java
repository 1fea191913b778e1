/*
 * Text field listener for the password popup that closes the keyboard on Enter and re-mirrors the
 * focused field into the input strip after every key.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class TextFieldEnterListener implements TextFieldListener {
	final PasswordScreen screen;

	TextFieldEnterListener(PasswordScreen passwordScreen) {
		screen = passwordScreen;
	}

	@Override
	public final void keyTyped(TextField field, char key) {
		if (key == '\n') {
			// Goes through the field's own onscreen keyboard; passing false means that handler
			// hides the keyboard without mirroring.
			field.getOnscreenKeyboard().show(false);
		}
		// Runs on every key, Enter included, so the strip follows each character typed.
		if (screen.getStage().getKeyboardFocus() != null
				&& screen.getStage().getKeyboardFocus() instanceof TextField) {
			TextField f = (TextField) screen.getStage().getKeyboardFocus();
			screen.inputPanel.maskPassword();
			screen.inputPanel.setPasswordMode(f.isPasswordMode());
			screen.inputPanel.setMessage(f.getMessageText());
			screen.inputPanel.setText(f.getText());
			screen.inputPanel.setCursorPosition(f.getCursorPosition());
		}
	}
}
