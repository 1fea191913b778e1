/*
 * Builds one ItemSlotButton per TimedSlot in a padded table row, and looks cards up by id for the
 * later used, re-enabled and all-on or all-off calls.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.vallalia.network.model.TimedSlot;

import java.util.ArrayList;

/**
 * The player's row of item cards in the lower left corner, one ItemSlotButton per slot
 * (time = item uid, count = item id). A tap on an enabled card tells the listener the uid; a used
 * card stays greyed until its cooldown ends.
 */
public final class SingleCardRow extends Table {
	/**
	 * Cards in slot order; find walks this list, so on duplicate ids the first card wins.
	 */
	ArrayList<ItemSlotButton> cards = new ArrayList<ItemSlotButton>();
	CardSelectListener listener;

	public SingleCardRow(TimedSlot[] slots, CardSelectListener listener) {
		this.listener = listener;
		defaults().pad(5.0f);
		for (TimedSlot slot : slots) {
			ItemSlotButton card = new ItemSlotButton(slot.time, slot.count);
			card.addListener(new CardTapListener(this, card));
			cards.add(card);
			add(card);
		}
		// pack() sizes the table to its cards before setPosition puts its corner at 10, 10.
		pack();
		setPosition(10.0f, 10.0f);
	}

	/**
	 * Compares each card's getItemId() with the given uid; returns null when none matches, and
	 * both callers then do nothing.
	 */
	private ItemSlotButton find(long uid) {
		for (ItemSlotButton card : cards) {
			if (card.getItemId() == uid) {
				return card;
			}
		}
		return null;
	}

	/** The card's item was used: its icons fly off and the card is greyed. */
	public final void resetAnimal(long uid) {
		ItemSlotButton card = find(uid);
		if (card != null) {
			// Passes half the card width, e.g. 40 for an 80-wide card, as moveItems' argument.
			card.moveItems(card.getWidth() * 0.5f);
		}
	}

	/** The cooldown of the card's item is over: the card can be tapped again. */
	public final void setAnimalEnabled(long uid) {
		ItemSlotButton card = find(uid);
		if (card != null) {
			card.setDisabled(false);
		}
	}

	/**
	 * Sets every card together, so it overrides any single card re-enabled by setAnimalEnabled.
	 */
	public final void setSlotEnabled(boolean enabled) {
		for (ItemSlotButton card : cards) {
			card.setDisabled(!enabled);
		}
	}
}
