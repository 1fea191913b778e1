/*
 * Replaces the shared GameUtils.loadingOverlay with a popup that carries the message's title and
 * text.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.ui.MessagePopup;
import com.vallalia.network.model.StringPair;

/**
 * Shows a popup for lobby message code 7777 and ignores other codes.
 */
final class ShowNoticeTask implements Runnable {

	private final TaskSlot message;

	final GameScreen owner;

	ShowNoticeTask(GameScreen owner, TaskSlot message){
		this.owner=owner;
		this.message=message;
	}

	@Override
	public final void run() {
		switch (message.code) {

			case 7777:
				// For this code the payload must be a StringPair.
				StringPair pair=(StringPair)message.payload;
				// The stage is read from owner when the task runs, not when it was created.
				Stage stage=owner.stage;
				String title=pair.title;
				String notice=pair.text;
				// The previous overlay is dismissed first, so at most one overlay stays referenced
				// and on screen.
				if(GameUtils.loadingOverlay!=null) {
					GameUtils.loadingOverlay.dismiss();
				}
				// The new popup becomes the shared overlay that the next message will dismiss.
				GameUtils.loadingOverlay=new MessagePopup(title,notice,stage);
				break;

			default:
				break;

		}

	}

}
