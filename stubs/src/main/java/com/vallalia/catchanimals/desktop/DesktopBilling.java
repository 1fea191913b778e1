/*
 * Stand-in: the phone's in-app billing (the store's purchase flow behind android/iab/util) on the
 * desktop. There is no store here, so every purchase answers unpaid: no KEN pack is ever bought
 * and nothing is reported to the game server. Only a test may mark purchases as paid, to see the
 * report a paid purchase would send.
 */
package com.vallalia.catchanimals.desktop;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.android.BillingCallbacks;
import com.vallalia.catchanimals.android.iab.util.IabHelper;
import com.vallalia.catchanimals.android.iab.util.IabResult;
import com.vallalia.catchanimals.android.iab.util.Purchase;
import com.vallalia.catchanimals.android.iab.util.PurchaseListener;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class DesktopBilling implements BillingCallbacks, PurchaseListener {

    /** Whether the store answers a purchase as paid: false, and only a test sets it. */
    boolean paid;

    /** After the log-in: the store needs no set-up here. */
    @Override
    public void onConnected() {
    }

    /** The player picked the KEN pack with this product id; the store's answer ends in onPurchaseFinished. */
    @Override
    public void onMessageReceived(String productId) {
        if (!this.paid) {
            onPurchaseFinished(null, new IabResult(IabHelper.BILLING_RESPONSE_RESULT_ERROR, "not paid"));
            return;
        }
        try {
            String data = new JSONObject().put("productId", productId).toString();
            onPurchaseFinished(new Purchase("inapp", data, ""), new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, null));
        } catch (JSONException e) {
            onPurchaseFinished(null, new IabResult(IabHelper.BILLING_RESPONSE_RESULT_ERROR, e.getMessage()));
        }
    }

    /**
     * An unpaid purchase is only shown. A paid one is reported to the game server (88888/10001)
     * with the store's signed data and signature; the server credits the KEN or refuses (88888/10002).
     */
    @Override
    public void onPurchaseFinished(Purchase purchase, IabResult result) {
        if (result.isFailure()) {
            GameApp.platform.showMessage(result.toString());
            return;
        }
        ServerClient.sendPlatformLogin(purchase.getOriginalJson(), Session2.account.username, purchase.getSignature(),
                Session2.serverInfo.getDisplayName());
    }

    /** The server refused a purchase report: its text is shown. */
    @Override
    public void onErrorReceived(String error) {
        GameApp.platform.showMessage(error);
    }
}
