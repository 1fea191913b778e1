package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class PasswordKeyboardListener implements TextField.OnscreenKeyboard {
	final PasswordChangeDialog owner;

	PasswordKeyboardListener(PasswordChangeDialog parent) {
		owner = parent;
	}

	@Override
	public final void show(boolean show) {
		Gdx.input.setOnscreenKeyboardVisible(show);
		if (owner.d().c() != null
				&& owner.d().c() instanceof TextField) {
			if (show) {
				TextField curField = (TextField) owner.d()
						.c();

				owner.panel.maskPassword();
				owner.panel.setPasswordMode(curField.N());
				owner.panel.setMessage(curField.H());
				owner.panel.setText(curField.I());
				owner.panel.setCursorPosition(curField
						.K());
			}
		}
	}
}
