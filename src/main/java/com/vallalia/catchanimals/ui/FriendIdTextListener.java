/*
 * Handles typing in the friend-id field. It hides the on-screen keyboard on Enter and copies the
 * currently focused text field's text, hint, password mode and cursor into the dialog's top mirror
 * field.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class FriendIdTextListener implements TextField.TextFieldListener {

	final FriendInviteDialog dialog;
	
	FriendIdTextListener(FriendInviteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyTyped(TextField textField,
			char key) {
		if (key == '\n')
			textField.getOnscreenKeyboard().show(false);
		// Only a focused TextField is mirrored; focus on any other actor, or no focus, leaves the
		// mirror unchanged.
		if (dialog.getStage().getKeyboardFocus() != null
				&& dialog.getStage().getKeyboardFocus() instanceof TextField) {
			TextField focusField = (TextField) dialog.getStage()
					.getKeyboardFocus();
			dialog.inputField.maskPassword();
			dialog.inputField.setPasswordMode(focusField.isPasswordMode());
			dialog.inputField.setMessage(focusField.getMessageText());
			dialog.inputField.setText(focusField.getText());
			dialog.inputField.setCursorPosition(focusField.getCursorPosition());
		}
	}
}
