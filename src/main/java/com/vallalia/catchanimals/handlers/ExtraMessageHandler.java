/*
 * Dispatches GameScreen result callbacks by type: 10001 goes to handleArcadeResponse, 10011 goes
 * to handleServerInfo, and every other type is ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ExtraMessageHandler implements ResultCallback {

	final GameScreen owner;

	ExtraMessageHandler(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void onResultReady(TaskSlot result) {
		// An exception from either handler is caught and printed here, so it never reaches the
		// code that delivered the result.
		try {
			switch (result.type) {

				case 10001:
					owner.handleArcadeResponse(result);
					break;

				case 10011:
					owner.handleServerInfo(result);
					break;

				default:
					break;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
