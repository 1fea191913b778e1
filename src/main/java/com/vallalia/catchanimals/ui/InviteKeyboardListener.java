/*
 * On-screen keyboard hook for FriendInviteDialog that always toggles the device keyboard and, only
 * when showing it, mirrors the focused text field into the dialog's own inputField.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * When the keyboard opens over a focused TextField, copies its mode, message, text and cursor into
 * dialog.inputField.
 */
final class InviteKeyboardListener implements TextField.OnscreenKeyboard {

	final FriendInviteDialog dialog;
	
	InviteKeyboardListener(FriendInviteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void show(boolean visible) {
		// The device keyboard is toggled first and in both directions, before the focus check, so
		// it opens even when no TextField holds focus.
		Gdx.input.setOnscreenKeyboardVisible(visible);
		// Runs only for visible == true. Hiding the keyboard leaves inputField as it was.
		if (dialog.getStage().getKeyboardFocus() != null
				&& dialog.getStage().getKeyboardFocus() instanceof TextField && visible == true) {
			TextField focusField = (TextField) dialog.getStage()
					.getKeyboardFocus();
			dialog.inputField.maskPassword();
			dialog.inputField.setPasswordMode(focusField.isPasswordMode());
			dialog.inputField.setMessage(focusField.getMessageText());
			dialog.inputField.setText(focusField.getText());
			// The cursor is set after the text, so the copied position refers to the copied text
			// rather than inputField's old contents.
			dialog.inputField.setCursorPosition(focusField.getCursorPosition());
		}

	}

}
