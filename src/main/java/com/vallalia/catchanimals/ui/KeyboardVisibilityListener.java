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
	public final void a(boolean visible) {
		Gdx.d.setOnscreenKeyboardVisible(visible);
		// If there is a focused field, we want to display it only when keyboard
		// pop-up.
		if (screen.d().c() != null && screen.d().c() instanceof TextField && visible) {
			TextField field = (TextField) screen.d().c();
			screen.inputPanel.maskPassword();
			screen.inputPanel.setPasswordMode(field.N());
			screen.inputPanel.setMessage(field.H());
			screen.inputPanel.setText(field.I());
			screen.inputPanel.setCursorPosition(field.K());
		}
	}
}
