/*
 * Opens a new LoginScreen carrying the screen's pending level as its notice, then clears
 * pendingLevel so the notice is handed over once.
 */
package com.vallalia.catchanimals.handlers;

final class SaveStateTask implements Runnable {

	final GameScreen4 screen;

	SaveStateTask(GameScreen4 screen){
		this.screen=screen;
	}

	@Override
	public final void run() {
		LoginScreen loginScreen=new LoginScreen(screen.game);
		loginScreen.pendingNotice=screen.pendingLevel;
		screen.game.setScreen(loginScreen);
		screen.pendingLevel=null;

	}

}
