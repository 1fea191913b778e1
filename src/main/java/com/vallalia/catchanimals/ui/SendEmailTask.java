/*
 * Runs off the render thread to submit the dialog's email through sendChangePassword, passing an
 * empty string as the first argument. It does this only when the platform reports being online.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.dispatch.ServerClient;

final class SendEmailTask implements Runnable {
	
	final EmailDialog owner;
	
	SendEmailTask(EmailDialog dialog) { this.owner = dialog; }
	

	@Override
	public final void run() {
		String email = owner.emailField.getText();
		if(GameApp.platform.isOnline()){
			// When there is no connection, a session login is tried first. The send is skipped if
			// the client is still not connected afterwards.
			if(!ServerClient.getInstance().isConnected())
				ServerClient.getInstance().sendSessionLogin();
			if(ServerClient.getInstance().isConnected())
				ServerClient.getInstance().sendChangePassword("", email);
		}
	}

}
