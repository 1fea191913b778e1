/*
 * Shows or hides the platform on-screen keyboard for the chat panel's fields, and when showing it
 * copies the focused text field's password mode, hint, text and cursor into the panel's inputBar.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class ChatKeyboardListener implements TextField.OnscreenKeyboard {
	final FriendChatPanel owner;

	ChatKeyboardListener(FriendChatPanel parent) {
		owner = parent;
	}

	@Override
	public final void show(boolean show) {
		Gdx.input.setOnscreenKeyboardVisible(show);
		// Only a focused TextField can be copied; with no focus or a non-TextField focus the
		// keyboard is still toggled but inputBar is left as it was.
		if (owner.stage.getKeyboardFocus() != null
				&& owner.stage.getKeyboardFocus() instanceof TextField) {
			if (show) {
				TextField curField = (TextField) owner.stage
						.getKeyboardFocus();

				owner.inputBar.maskPassword();
				owner.inputBar.setPasswordMode(curField.isPasswordMode());
				owner.inputBar.setMessage(curField.getMessageText());
				owner.inputBar.setText(curField.getText());
				owner.inputBar.setCursorPosition(curField
						.getCursorPosition());
			}
		}
	}
}
