package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;

/**
 * Also attached to emailPreview, so both fields route keyboard requests here.
 */
final class EmailKeyboardListener implements OnscreenKeyboard {
	
	final EmailDialog owner;
	
	EmailKeyboardListener(EmailDialog dialog) { this.owner = dialog; }
	

	@Override
	public final void a(boolean arg0) {
		// The keyboard state changes on every call. The preview is refreshed only when showing and
		// stage.c() is a TextField; hiding leaves it unchanged.
		Gdx.d.setOnscreenKeyboardVisible(arg0);
		if(owner.stage.c() != null && owner.stage.c() instanceof TextField && arg0){
			TextField focused = (TextField)owner.stage.c();
			owner.emailPreview.A();
			owner.emailPreview.e(focused.N());
			owner.emailPreview.b(focused.H());
			owner.emailPreview.c(focused.I());
			owner.emailPreview.a(focused.K());
		}
		
	}

}
