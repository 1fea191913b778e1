package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class EmailFieldListener implements TextFieldListener {
	
	final EmailDialog owner;
	
	EmailFieldListener(EmailDialog dialog) { this.owner = dialog; }
	

	@Override
	public final void a(TextField arg0, char arg1) {
		// The mirror below still runs for the newline keystroke.
		if(arg1 == '\n'){
			arg0.L().a(false);
		}
		// Same copy as EmailKeyboardListener.a; the two must stay in step. Running this on every
		// key keeps the preview matching the typed text.
		if(owner.stage.c() != null && owner.stage.c() instanceof TextField){
			TextField focused = (TextField)owner.stage.c();
			owner.emailPreview.A();
			owner.emailPreview.e(focused.N());
			owner.emailPreview.b(focused.H());
			owner.emailPreview.c(focused.I());
			owner.emailPreview.a(focused.K());
		}
	}

}
