/*
 * Runnable that passes the hashed old password and the new password to
 * ServerClient.sendScoreSubmit; PasswordOkListener builds it and starts it on a new thread.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

/**
 * 异步发送服务器请求
 *
 */
final class PasswordChangeTask implements Runnable {
	final PasswordChangeDialog owner;
	private final String password;
	private final String newPassword;

	PasswordChangeTask(PasswordChangeDialog parent, String pass,
			String newPass) {
		owner = parent;
		password = pass;
		newPassword = newPass;
	}

	@Override
	public final void run() {
		ServerClient.getInstance();
		ServerClient.sendScoreSubmit(password, newPassword);
	}
}
