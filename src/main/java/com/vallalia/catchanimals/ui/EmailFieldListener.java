/*
 * Keeps the preview field in step with the text field that has stage focus, after every typed
 * character. It also hides the on-screen keyboard when Enter arrives as a newline.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class EmailFieldListener implements TextFieldListener {
	
	final EmailDialog owner;
	
	EmailFieldListener(EmailDialog dialog) { this.owner = dialog; }
	

	@Override
	public final void keyTyped(TextField arg0, char arg1) {
		if(arg1 == '\n'){
			arg0.getOnscreenKeyboard().show(false);
		}
		// Password mode, hint, text and cursor are all copied, so the preview looks exactly like
		// the focused field. Focus on any other actor type leaves the preview unchanged.
		if(owner.stage.getKeyboardFocus() != null && owner.stage.getKeyboardFocus() instanceof TextField){
			TextField focused = (TextField)owner.stage.getKeyboardFocus();
			owner.emailPreview.maskPassword();
			owner.emailPreview.setPasswordMode(focused.isPasswordMode());
			owner.emailPreview.setMessage(focused.getMessageText());
			owner.emailPreview.setText(focused.getText());
			owner.emailPreview.setCursorPosition(focused.getCursorPosition());
		}
	}

}
