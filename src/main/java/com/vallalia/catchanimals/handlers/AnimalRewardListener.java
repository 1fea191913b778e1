/*
 * Card-pick handler that passes the chosen card's option, the arcade settings, the game handler
 * and the game time as whole units to the arcade manager.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.ui.CardSelectListener;

final class AnimalRewardListener implements CardSelectListener {

	final GameScreen owner;

	AnimalRewardListener(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void onSelect(int card) {
		// The int cast drops the fraction, so a gameTime of 12.9 is sent as 12.
		owner.arcadeManager.submitChoice(owner.gameHandler,owner.arcadeManager.getOption(card),owner.arcadeManager.getSettings(),(int)owner.gameTime);

	}

}
