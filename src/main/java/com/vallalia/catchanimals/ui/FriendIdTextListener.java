package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * After every typed key, mirrors the focused TextField into dialog.inputField, as the keyboard
 * listener does.
 */
final class FriendIdTextListener implements TextField.TextFieldListener {

	final FriendInviteDialog dialog;
	
	FriendIdTextListener(FriendInviteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void a(TextField textField,
			char key) {
		// On Enter the mirroring below still runs after this call.
		if (key == '\n')
			textField.L().a(false);
		if (dialog.d().c() != null
				&& dialog.d().c() instanceof TextField) {
			TextField focusField = (TextField) dialog.d()
					.c();
			dialog.inputField.maskPassword();
			dialog.inputField.setPasswordMode(focusField.N());
			dialog.inputField.setMessage(focusField.H());
			dialog.inputField.setText(focusField.I());
			dialog.inputField.setCursorPosition(focusField.K());
		}
	}
}
