/*
 * Sends the chat field's text when the send button is pressed. The message is appended locally
 * under the player's display name and sent by a MessageSendTask on a new thread, then both the
 * field and inputBar are cleared.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.network.model.UserChatMessage;

final class SendMessageListener extends ChangeListener {
	final FriendChatPanel owner;

	SendMessageListener(FriendChatPanel parent) {
		owner = parent;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		// An empty field does nothing, and inputBar is not touched.
		if (!GameUtils.isEmpty(owner.inputField.getText())) {
			String value = owner.inputField.getText();

			// With no friend selected (friendId not positive) nothing is shown or sent, but the
			// input is still cleared below.
			if (owner.friendId > 0) {
				UserChatMessage message = new UserChatMessage();
				message.username = Session2.serverInfo.getDisplayName();
				message.content = value;
				owner.addMessage(message);

				// 发送消息
				MessageSendTask task = new MessageSendTask(owner, value);
				Thread t = new Thread(task);
				t.start();
			}

			owner.inputField.setText("");

			owner.inputBar.setText("");
			owner.inputBar.resetFade();
		}
	}
}
