/*
 * Routes finished resource requests on the auction screen by kind. Kind-1 images go to the auction
 * timer card and the won-item card with the same key. Kind-2 images go to the lot widget found by
 * the key parsed as an integer. Other kinds are dropped, and keys with no matching card are
 * skipped.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.RequestCallback;
import com.vallalia.catchanimals.dispatch.ResourceEntry;
import com.vallalia.catchanimals.ui.AuctionItemCard;
import com.vallalia.catchanimals.ui.AuctionItemWidget;
import com.vallalia.catchanimals.ui.AuctionTimerCard;

final class DataMessageHandler implements RequestCallback {

	final AuctionScreen owner;

	DataMessageHandler(AuctionScreen owner){
		this.owner=owner;
	}

	@Override
	public final void onRequestFinished(ResourceEntry result) {
		switch (result.kind) {

			case 1:
				// Both maps are checked on their own, so one kind-1 result can update two cards.
				AuctionTimerCard card=owner.auctionItemsById.get(result.key);
				if(card!=null) {
					card.setImage(result.value);
				}
				// The won tab's cards are fetched as kind 1 too, keyed by prize id.
				AuctionItemCard wonCard=owner.wonItemsById.get(result.key);
				if(wonCard!=null) {
					wonCard.setImage(result.value);
				}
				break;

			case 2:
				// A kind-2 key must be numeric; otherwise Integer.parseInt throws
				// NumberFormatException.
				AuctionItemWidget item=owner.lotItems.get(Integer.parseInt(result.key));
				if(item!=null) {
					item.setImage(result.value);
				}
				break;

			default:
				break;

		}
	}

}
