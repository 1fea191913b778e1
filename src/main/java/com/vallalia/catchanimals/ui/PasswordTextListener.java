package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class PasswordTextListener implements TextField.TextFieldListener {
	final PasswordChangeDialog owner;

	PasswordTextListener(PasswordChangeDialog parent) {
		owner = parent;
	}

	@Override
	public final void keyTyped(TextField filed, char c) {
		if (c == (char) 10) {
			filed.L().show(false);
		}

		if (owner.d().c() != null
				&& owner.d().c() instanceof TextField) {
			TextField curField = (TextField) owner.d().c();
			owner.panel.maskPassword();
			owner.panel.setPasswordMode(curField.N());
			owner.panel.setMessage(curField.H());
			owner.panel.setText(curField.I());
			owner.panel.setCursorPosition(curField.K());
		}
	}
}
