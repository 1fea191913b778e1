/*
 * Render-thread task that carries the board snapshot from onBonus to the game screen's
 * showRoundResult, so the result display runs there and not inside the arcade callback.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.arcade.BoardSnapshot;

final class RoundEndTask implements Runnable {

	private final BoardSnapshot result;

	final ArcadeEventAdapter owner;

	RoundEndTask(ArcadeEventAdapter owner, BoardSnapshot result){
		this.owner=owner;
		this.result=result;
	}

	@Override
	public final void run() {
		owner.owner.showRoundResult(result);

	}

}
