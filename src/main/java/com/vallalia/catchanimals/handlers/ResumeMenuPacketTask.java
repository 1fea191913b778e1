/*
 * Runs on the render thread for group 13001 replies. Command 91 opens MainMenuScreen when
 * Session2.serverInfo is set and closes the waiting message either way; other commands are
 * ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ResumeMenuPacketTask implements Runnable {
	final LoginScreen screen;
	private final TaskSlot packet;

	ResumeMenuPacketTask(LoginScreen screen, TaskSlot task) {
		this.screen = screen;
		this.packet = task;
	}

	@Override
	public final void run() {
		switch (packet.commandId) {
		case 91:
			if (Session2.serverInfo != null) {
				screen.game.setScreen(new MainMenuScreen(screen.game));
			}

			GameUtils.dismissMessage();
		}
	}
}
