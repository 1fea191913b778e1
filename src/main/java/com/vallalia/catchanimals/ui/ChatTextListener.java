package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class ChatTextListener implements TextField.TextFieldListener {
	final FriendChatPanel owner;

	ChatTextListener(FriendChatPanel parent) {
		owner = parent;
	}

	@Override
	public final void keyTyped(TextField field, char c) {
		if (c == (char) 10) {
			field.L().show(false);
		}

		if (owner.stage.c() != null
				&& owner.stage.c() instanceof TextField) {
			TextField curField = (TextField) owner.stage.c();
			owner.inputBar.maskPassword();
			owner.inputBar.setPasswordMode(curField.N());
			owner.inputBar.setMessage(curField.H());
			owner.inputBar.setText(curField.I());
			owner.inputBar.setCursorPosition(curField.K());
		}
	}
}
