/*
 * Wraps one store purchase. It keeps the item type, the raw purchase JSON and the signature
 * exactly as given, and parses the JSON once, in the constructor, to pull out the product id.
 */
package com.vallalia.catchanimals.android.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: the item type, the store's signed purchase data (JSON) and
 * its signature. The product id (sku) is read from the data.
 */
public final class Purchase {
	/** The item type, e.g. "inapp". */
	String itemType;
	/** The product id. */
	String sku;
	/** The purchase data as the store signed it. */
	String json;
	/** The store's signature of the purchase data. */
	String signature;

	public Purchase(final String itemType, final String jsonPurchaseInfo, final String signature) throws JSONException {
		this.itemType = itemType;
		this.json = jsonPurchaseInfo;
		this.signature = signature;
		// Throws JSONException if the data is not a JSON object. optString returns an empty string
		// when there is no productId, so sku is never left null once parsing succeeds.
		this.sku = new JSONObject(this.json).optString("productId");
	}

	public final String getOriginalJson() {
		return this.json;
	}

	public final String getSignature() {
		return this.signature;
	}
}
