/*
 * Replaces the default on-screen keyboard handler. It sets the device keyboard's visibility and,
 * only when showing it, copies the focused text field's mode, hint, text and cursor into the
 * dialog's preview field.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;

final class EmailKeyboardListener implements OnscreenKeyboard {
	
	final EmailDialog owner;
	
	EmailKeyboardListener(EmailDialog dialog) { this.owner = dialog; }
	

	@Override
	public final void show(boolean arg0) {
		Gdx.input.setOnscreenKeyboardVisible(arg0);
		// Nothing is copied when arg0 is false, so the preview keeps its last contents after the
		// keyboard closes.
		if(owner.stage.getKeyboardFocus() != null && owner.stage.getKeyboardFocus() instanceof TextField && arg0){
			TextField focused = (TextField)owner.stage.getKeyboardFocus();
			owner.emailPreview.maskPassword();
			owner.emailPreview.setPasswordMode(focused.isPasswordMode());
			owner.emailPreview.setMessage(focused.getMessageText());
			owner.emailPreview.setText(focused.getText());
			owner.emailPreview.setCursorPosition(focused.getCursorPosition());
		}
		
	}

}
