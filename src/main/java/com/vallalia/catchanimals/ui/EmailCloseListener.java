/*
 * Close button of EmailDialog.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class EmailCloseListener extends ChangeListener {
	
	final EmailDialog owner;
	
	EmailCloseListener(EmailDialog dialog) { this.owner = dialog; }
	

	@Override
	public final void changed(ChangeEvent arg0, Actor arg1) {
		// The dialog is hidden before the caller's listener runs; the caller gets the close
		// button's event and actor.
		owner.hide();
		// callback must be set on the dialog; if it is null this line throws after the dialog has
		// already been hidden.
		owner.callback.changed(arg0, arg1);
	}

}
