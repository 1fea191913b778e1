package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.assets.Session2;

final class SubmitBidRunnable implements Runnable {
    SubmitBidRunnable(SubmitBidListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Non-numeric field text throws here, so neither the send nor the waiting message happens.
        listener.screen.serverClient.sendBetRange(Session2.account.pass, listener.screen.info.productId, Double.parseDouble(listener.screen.fromField.getText()), Double.parseDouble(listener.screen. toField.getText()));
        Gdx.app.postRunnable(new ShowWaitingRunnable(this));
    }

    final SubmitBidListener listener;
}
