/*
 * Callback of SingleCardRow, called only for enabled cards.
 */
package com.vallalia.catchanimals.ui;

/**
 * Told which card the player tapped; card is the uid of the item the card shows.
 */
public interface CardSelectListener {
	void onSelect(int card);
}
