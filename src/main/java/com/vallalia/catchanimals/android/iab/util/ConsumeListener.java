package com.vallalia.catchanimals.android.iab.util;

/**
 * Called when consumption is complete
 */
public interface ConsumeListener {
    /**
     * Result comes first here, unlike PurchaseListener, which passes the purchase first.
     */
    public void onConsumeFinished(IabResult result, Purchase purchase);
}
