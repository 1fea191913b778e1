package com.vallalia.catchanimals.android.iab.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchases.
 */
public final class Inventory {
	/**
	 * a map that represents the sku details.
	 */
	Map<String, SkuDetails> skus = new HashMap<String, SkuDetails>();

	/**
	 * The current set of purchases that the user owns.
	 */
	Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/**
	 * Package-private, so only classes in this package can create an inventory.
	 */
	Inventory() {
	}

	/**
	 * Returns the list of owned skus from the purchase of a certain type.
	 * 
	 * @param itemType
	 * @return a list of strings containing the owned skus 
	 */
	 public final List<String> getAllOwnedSkus(final String itemType) {
		// A null itemType matches nothing and gives an empty list.
		List<String> result = new ArrayList<String>();
		for (Purchase p : purchases.values()) {
			if (p.itemType.equals(itemType)) {
				result.add(p.sku);
			}
		}
		return result;
	}

	 /**
	  * @return all purchases that a user has performed in an app.
	  */
	public final List<Purchase> getAllPurchases() {
		// Returns a new list, so changing it leaves the inventory unchanged, though the Purchase
		// objects are shared.
		return new ArrayList<Purchase>(purchases.values());
	}

	/**
	 * Removes the purchase.
	 * @param sku the id of the item that we want to remove.
	 */
	public final void erasePurchase(final String sku) {
		// Erasing a SKU that is not present does nothing.
		purchases.remove(sku);
	}
}
