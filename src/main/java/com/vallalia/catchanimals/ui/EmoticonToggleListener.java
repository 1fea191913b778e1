/*
 * Flips the visibility of the chat panel's emoticon picker on each press, so one button both opens
 * and closes it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class EmoticonToggleListener extends ChangeListener {
	final FriendChatPanel owner;

	EmoticonToggleListener(FriendChatPanel parent) {
		owner = parent;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		owner.emoticonPanel.setVisible(
				!owner.emoticonPanel.isVisible());
	}
}
