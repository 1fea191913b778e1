/*
 * Handles a result message for GameScreen. Code 18099 casts the payload to PlayerProfile2 and
 * starts a new thread running ConnectToServerTask; all other codes do nothing.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.network.model.PlayerProfile2;

final class ShowResultTask implements Runnable {

	private final TaskSlot message;

	final GameScreen owner;

	ShowResultTask(GameScreen owner, TaskSlot message){
		this.owner=owner;
		this.message=message;
	}

	@Override
	public final void run() {
		switch (message.code) {

			case 18099:
				PlayerProfile2 data=(PlayerProfile2)message.payload;
				ConnectToServerTask task=new ConnectToServerTask(this,data);
				// A separate thread keeps the network call from blocking whichever thread runs
				// this task.
				new Thread(task).start();
				break;

			default:
				break;

		}

	}

}
