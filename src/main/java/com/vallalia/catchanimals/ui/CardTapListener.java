/*
 * Forwards a tap to the row's listener. Nothing happens if the card is disabled or the row has no
 * listener.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Passes a tap on an enabled card to the row's listener.
 */
final class CardTapListener extends ChangeListener {
	final SingleCardRow row;
	final ItemSlotButton card;

	CardTapListener(SingleCardRow row, ItemSlotButton card) {
		this.row = row;
		this.card = card;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		if (!card.isDisabled() && row.listener != null) {
			// The long uid is narrowed to int before it is passed on.
			row.listener.onSelect((int) card.getItemId());
		}
	}
}
