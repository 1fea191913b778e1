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
		if (owner.stage.c() != null
				&& owner.stage.c() instanceof TextField) {
			if (show) {
				TextField curField = (TextField) owner.stage
						.c();

				owner.inputBar.maskPassword();
				owner.inputBar.setPasswordMode(curField.N());
				owner.inputBar.setMessage(curField.H());
				owner.inputBar.setText(curField.I());
				owner.inputBar.setCursorPosition(curField
						.K());
			}
		}
	}
}
