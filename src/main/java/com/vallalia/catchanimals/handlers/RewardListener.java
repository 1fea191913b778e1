/*
 * Card-pick handler for GameScreen2 that submits the chosen option only while tutorialActive is
 * set; otherwise a selection does nothing.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.ui.CardSelectListener;

final class RewardListener implements CardSelectListener {

	final GameScreen2 owner;

	RewardListener(GameScreen2 owner){
		this.owner=owner;
	}

	@Override
	public final void onSelect(int card) {
		if(owner.tutorialActive) {
			// bonusTime is cut to an int, so 7.8 is sent as 7.
			owner.arcadeManager.submitChoice(owner.arcadeCallback,owner.arcadeManager.getOption(card),owner.arcadeManager.getSettings(),(int)owner.bonusTime);
			return;
		}

	}

}
