/*
 * Sends the use of a card in an online match.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.handlers.GameScreen4;

/**
 * Tap on a CardRow card: sends the item use (10001/36044: room, card uid, item id). A disabled
 * card does not fire.
 */
final class CardUseListener extends ChangeListener {
	final ItemSlotButton card;

	CardUseListener(ItemSlotButton card) {
		this.card = card;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// When no match room is set, the tap is ignored and nothing is sent.
		if (GameScreen4.roomSettings != null) {
			// The card's getItemId and getLevel supply the uid and the item id of the message.
			ServerClient.sendTransfer(GameScreen4.roomSettings, card.getItemId(), card.getLevel());
		}
	}
}
