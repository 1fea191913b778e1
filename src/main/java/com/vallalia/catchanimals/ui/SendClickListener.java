/*
 * Starts sending the typed email when the send button changes. An empty field does nothing.
 * Otherwise sendTask runs on a new thread and a loading message is shown on the dialog's stage.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;

final class SendClickListener extends ChangeListener {
	

	final EmailDialog owner;
	
	SendClickListener(EmailDialog dialog) { this.owner = dialog; }
	

	@Override
	public final void changed(ChangeEvent arg0, Actor arg1) {
		String email = owner.emailField.getText();
		if(!GameUtils.isEmpty(email)){
			// Each tap starts a new thread that runs the same shared sendTask.
			Thread t = new Thread(owner.sendTask);
			t.start();
			GameUtils.showMessage(owner.stage, Localization.get("loading"), false);
		}
	}

}
