/*
 * Background runnable that sends a settle-game request with the profile's level and user id
 * through the shared ServerClient, passing false as the last flag. ShowResultTask starts it on its
 * own thread.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.network.model.PlayerProfile2;

final class ConnectToServerTask implements Runnable {

	private final PlayerProfile2 data;

	final ShowResultTask owner;

	ConnectToServerTask(ShowResultTask owner, PlayerProfile2 data){
		this.owner=owner;
		this.data=data;
	}

	@Override
	public final void run() {
		ServerClient.getInstance().sendSettleGame(data.level,data.userid,false);

	}

}
