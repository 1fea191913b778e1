/*
 * Runnable that keeps the PasswordScreen it was built for and, when run, passes the account and
 * password it was given to ServerClient.sendChatMessage.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

/**
 * 异步发送服务器请求
 *
 */
final class ServerCallTask implements Runnable {
	final PasswordScreen owner;
	private final String account;
	private final String password;

	ServerCallTask(PasswordScreen parent, String acc, String pass) {
		owner = parent;
		account = acc;
		password = pass;
	}

	@Override
	public final void run() {
		ServerClient.getInstance();
		ServerClient.sendChatMessage(account, password);
	}
}
