package com.vallalia.catchanimals.android.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public final class SkuDetails {
	/**
	 * The product id.
	 */
	String sku;

	/**
	 * The type of the product.
	 */
	String type;

	/**
	 * The price of the product.
	 */
	String price;

	/**
	 * The title of the product.
	 */
	String title;

	/**
	 * The description of the product.
	 */
	String description;

	/**
	 * The item type.
	 */
	String itemType;

	/**
	 * The raw json.
	 */
	String json;

	public SkuDetails(final String itemType, final String jsonSkuDetails) throws JSONException {
		// itemType comes from the caller and is separate from the "type" field read from the JSON.
		this.itemType = itemType;
		this.json = jsonSkuDetails;
		
		// Only malformed JSON throws; optString returns an empty string for missing keys, so
		// absent fields never fail here.
		final JSONObject o = new JSONObject(json);
		this.sku = o.optString("productId");
		this.type = o.optString("type");
		this.price = o.optString("price");
		this.title = o.optString("title");
		this.description = o.optString("description");
	}

	@Override
	public final String toString() {
		return "SkuDetails:" + json;
	}
}
