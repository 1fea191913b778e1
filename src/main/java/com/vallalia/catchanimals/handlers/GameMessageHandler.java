/*
 * Dispatches GameScreen4 result callbacks by type. Types 10001, 10011 and 10099 each go to a
 * separate screen handler, and any other type is ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class GameMessageHandler implements ResultCallback {

	final GameScreen4 screen;

	GameMessageHandler(GameScreen4 screen){
		this.screen=screen;
	}

	@Override
	public final void onResultReady(TaskSlot result) {
		// Handler exceptions are printed rather than rethrown, so the caller never sees them and
		// later results are still delivered.
		try {
			switch (result.type) {

				case 10001:
					screen.processTiledBoosters(result);
					break;

				case 10011:
					screen.handlePlayerSync(result);
					break;

				case 10099:
					screen.handleArcadeCommand(result);
					break;

				default:
					break;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
