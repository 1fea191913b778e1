/*
 * Builds and updates the card row of an online match. The constructor lays the cards out once.
 * resetAnimal and setAnimalEnabled find cards by uid and change every card that matches, so
 * duplicate uids are all updated and an unknown uid changes nothing.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.network.model.TimedSlot;

import java.util.ArrayList;

/**
 * The player's item cards in an online match, one ItemSlotButton per slot (time = the card's uid,
 * count = its item id), side by side from the bottom-left corner. The fence (a status-0 item) is
 * worn, not played, so it gets no card. Tapping a card sends its use; the server's echo then
 * calls resetAnimal and its card-state reply setAnimalEnabled.
 */
public final class CardRow extends Group {
	ArrayList<ItemSlotButton> cards;

	public CardRow(TimedSlot[] slots) {
		cards = new ArrayList<ItemSlotButton>();
		// Cards are placed edge to edge. With 80-wide cards they sit at x = 0, 80 and 160.
		float x = 0;
		for (TimedSlot slot : slots) {
			// A skipped fence slot leaves no gap, because x advances only after a card is added.
			if (AnimalUnlocks.isStatus0(slot.count)) {
				continue;
			}
			ItemSlotButton card = new ItemSlotButton(slot.time, slot.count);
			card.setPosition(x, 0);
			card.addListener(new CardUseListener(card));
			addActor(card);
			cards.add(card);
			x += card.getWidth();
		}
		// The whole row sits 10 pixels in from the bottom-left corner of its parent.
		setPosition(10.0F, 10.0F);
	}

	/**
	 * The card was played: its icons fly up off the card and the card stays disabled until
	 * setAnimalEnabled.
	 */
	public final void resetAnimal(long uid) {
		for (ItemSlotButton card : cards) {
			if (card.getItemId() == uid) {
				// The icons fly from the anchor of the card's first icon, or from 0 when the card
				// has no icons.
				card.moveItems(card.items.isEmpty() ? 0 : card.items.get(0).anchorX);
			}
		}
	}

	/**
	 * Card-state reply: a state above 0 makes the card playable again, 0 keeps it disabled.
	 */
	public final void setAnimalEnabled(long uid, int state) {
		for (ItemSlotButton card : cards) {
			if (card.getItemId() == uid) {
				// A state of 2 enables the card; 0 or any negative state disables it.
				card.setDisabled(state <= 0);
			}
		}
	}
}
