package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.assets.Session2;

final class SubmitPriceRunnable implements Runnable {
    SubmitPriceRunnable(SubmitPriceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Non-numeric field text throws here, so neither the send nor the waiting message happens.
        listener.screen.serverClient.sendBetNormal(Session2.account.pass, listener.screen.info.productId, Double.parseDouble(listener.screen.singleBidField.getText()));
        Gdx.app.postRunnable(new ShowWaitingRunnable2(this));
    }

    final SubmitPriceListener listener;
}
