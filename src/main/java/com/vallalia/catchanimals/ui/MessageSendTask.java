/*
 * Runnable that passes the owner's friendId and the message text to ServerClient.sendFeedback; the
 * send and emoticon listeners start it on its own thread.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

/**
 * 异步发送服务器请求
 *
 */
final class MessageSendTask implements Runnable {
	final FriendChatPanel owner;
	private final String message;

	MessageSendTask(FriendChatPanel parent, String msg) {
		owner = parent;
		message = msg;
	}

	@Override
	public final void run() {
		ServerClient.getInstance();
		// friendId is read when the thread runs, not when the task is created.
		ServerClient.sendFeedback(owner.friendId, message);
	}
}
