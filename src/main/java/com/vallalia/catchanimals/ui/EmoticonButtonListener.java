/*
 * Handles a click on one emoticon in the chat panel's picker. It toggles the picker closed, and if
 * a friend is selected it shows the emoticon locally under the player's display name and sends it
 * on a new thread.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.network.model.UserChatMessage;

final class EmoticonButtonListener extends ChangeListener {
	final FriendChatPanel owner;

	EmoticonButtonListener(FriendChatPanel parent) {
		owner = parent;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		owner.emoticonPanel.setVisible(
				!owner.emoticonPanel.isVisible());
		// The emoticon key is the clicked actor's name; addMessage resolves it to an image through
		// Emoticons.
		String message = actor.getName();
		if (owner.friendId > 0) {
			UserChatMessage chatMessage = new UserChatMessage();
			chatMessage.username = Session2.serverInfo.getDisplayName();
			chatMessage.content = message;
			owner.addMessage(chatMessage);

			// 发送消息
			MessageSendTask task = new MessageSendTask(
					owner, message);
			Thread t = new Thread(task);
			t.start();
		}
	}
}
