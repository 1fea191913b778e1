package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Copies the state of the focused TextField to the CustomTextField
 * display on every key. Closes the keyboard on Enter.
 */
final class SearchTextListener implements TextField.TextFieldListener {
	final SearchScreen screen;

	SearchTextListener(SearchScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void keyTyped(TextField eventTextField, char key) {
		// Enter hides the keyboard but does not return, so the display still receives the final
		// text.
		if (key == '\n') {
			eventTextField.getOnscreenKeyboard().show(false);
		}
		if (screen.stage.getKeyboardFocus() == null
				|| !(screen.stage.getKeyboardFocus() instanceof TextField)) {
			return;
		}
		// Reads the stage's focused field rather than eventTextField. Nothing happens when focus
		// is empty or not a TextField.
		TextField activeField = (TextField) screen.stage.getKeyboardFocus();
		screen.friendList.maskPassword();
		screen.friendList.setPasswordMode(activeField.isPasswordMode());
		screen.friendList.setMessage(activeField.getMessageText());
		screen.friendList.setText(activeField.getText());
		screen.friendList.setCursorPosition(activeField.getCursorPosition());
	}
}
