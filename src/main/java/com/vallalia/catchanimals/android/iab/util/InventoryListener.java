package com.vallalia.catchanimals.android.iab.util;

/**
 * Listener that's called when we finish querying the items we own
 */
public interface InventoryListener {
	/**
	 * Result comes first, the same order as ConsumeListener.
	 */
	public void onInventoryReceived(IabResult result, Inventory inventory);
}
