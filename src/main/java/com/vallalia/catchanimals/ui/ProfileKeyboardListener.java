/*
 * Keyboard handler shared by the profile dialog's text fields. It shows or hides the system
 * keyboard, and on show it copies the focused TextField's password mode, hint, text and cursor
 * into the dialog's overlay bar.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;

final class ProfileKeyboardListener implements OnscreenKeyboard{
	final ProfileDialog owner;
	
	ProfileKeyboardListener(ProfileDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void show(boolean visible) {
		Gdx.input.setOnscreenKeyboardVisible(visible);
		// The instanceof test also rules out a null focus. Hiding the keyboard only changes its
		// visibility and leaves the overlay contents as they are.
		if(owner.getStage().getKeyboardFocus() != null && owner.getStage().getKeyboardFocus() instanceof TextField){
			if(visible){
				TextField textField = (TextField)owner.getStage().getKeyboardFocus();
				
				owner.fieldOverlay.maskPassword();
				
				owner.fieldOverlay.setPasswordMode(textField.isPasswordMode());
				owner.fieldOverlay.setMessage(textField.getMessageText());
				owner.fieldOverlay.setText(textField.getText());
				owner.fieldOverlay.setCursorPosition(textField.getCursorPosition());
			}
		}
	}
}
