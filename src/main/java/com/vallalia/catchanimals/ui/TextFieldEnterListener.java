package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class TextFieldEnterListener implements TextFieldListener {
	final PasswordScreen screen;

	TextFieldEnterListener(PasswordScreen passwordScreen) {
		screen = passwordScreen;
	}

	@Override
	public final void a(TextField field, char key) {
		if (key == '\n') {
			field.L().a(false);
		}
		if (screen.d().c() != null
				&& screen.d().c() instanceof TextField) {
			TextField f = (TextField) screen.d().c();
			screen.inputPanel.maskPassword();
			screen.inputPanel.setPasswordMode(f.N());
			screen.inputPanel.setMessage(f.H());
			screen.inputPanel.setText(f.I());
			screen.inputPanel.setCursorPosition(f.K());
		}
	}
}
