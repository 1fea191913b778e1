/*
 * One callback receiving a Purchase and its IabResult, purchase first.
 */
package com.vallalia.catchanimals.android.iab.util;

public interface PurchaseListener {

	public void onPurchaseFinished(Purchase purchase, IabResult result);
}
