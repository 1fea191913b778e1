/*
 * Runnable that switches the owner's game to a new LevelSelectScreen.
 */
package com.vallalia.catchanimals.handlers;

final class ShowShopTask implements Runnable {

	final GameScreen owner;

	ShowShopTask(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void run() {
		owner.game.setScreen(new LevelSelectScreen(owner.game));

	}

}
