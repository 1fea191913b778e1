/*
 * Called on every key typed into the chat input field; it closes the on-screen keyboard on Enter
 * and then copies the focused field's state into the owner's inputBar.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class ChatTextListener implements TextField.TextFieldListener {
	final FriendChatPanel owner;

	ChatTextListener(FriendChatPanel parent) {
		owner = parent;
	}

	@Override
	public final void keyTyped(TextField field, char c) {
		// (char) 10 is the line feed sent on Enter; the field's own keyboard is asked to hide,
		// which for the chat input is ChatKeyboardListener.
		if (c == (char) 10) {
			field.getOnscreenKeyboard().show(false);
		}

		// Copying runs after the hide call, so inputBar still receives the latest text and cursor
		// when Enter was typed.
		if (owner.stage.getKeyboardFocus() != null
				&& owner.stage.getKeyboardFocus() instanceof TextField) {
			TextField curField = (TextField) owner.stage.getKeyboardFocus();
			owner.inputBar.maskPassword();
			owner.inputBar.setPasswordMode(curField.isPasswordMode());
			owner.inputBar.setMessage(curField.getMessageText());
			owner.inputBar.setText(curField.getText());
			owner.inputBar.setCursorPosition(curField.getCursorPosition());
		}
	}
}
