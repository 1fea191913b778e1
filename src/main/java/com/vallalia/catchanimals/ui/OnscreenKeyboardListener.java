package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Shows or hides the native on-screen keyboard and, when it is shown,
 * copies the state of the focused TextField to the CustomTextField display.
 */
final class OnscreenKeyboardListener implements TextField.OnscreenKeyboard {
	final SearchScreen screen;

	OnscreenKeyboardListener(SearchScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void show(boolean isShowing) {
		// Visibility is applied first and always. Mirroring happens only when showing and a
		// TextField holds keyboard focus.
		Gdx.input.setOnscreenKeyboardVisible(isShowing);
		if (screen.stage.getKeyboardFocus() == null
				|| !(screen.stage.getKeyboardFocus() instanceof TextField) || !isShowing) {
			return;
		}
		// Copies from whichever field has focus, which need not be the field that asked for the
		// keyboard.
		TextField activeField = (TextField) screen.stage.getKeyboardFocus();
		screen.friendList.maskPassword();
		screen.friendList.setPasswordMode(activeField.isPasswordMode());
		screen.friendList.setMessage(activeField.getMessageText());
		screen.friendList.setText(activeField.getText());
		screen.friendList.setCursorPosition(activeField.getCursorPosition());
	}
}
