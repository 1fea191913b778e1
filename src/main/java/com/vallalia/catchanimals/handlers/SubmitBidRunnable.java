package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.assets.Session2;

final class SubmitBidRunnable implements Runnable {
    SubmitBidRunnable(SubmitBidListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Non-numeric field text returns here, so neither the send nor the waiting message happens.
        double from;
        double to;
        try {
            from = Double.parseDouble(listener.screen.fromField.getText());
            to = Double.parseDouble(listener.screen.toField.getText());
        } catch (NumberFormatException e) {
            return;
        }
        // The waiting message is posted before the send, so the answer that dismisses it always comes after it.
        Gdx.app.postRunnable(new ShowWaitingRunnable(this));
        listener.screen.serverClient.sendBetRange(Session2.account.pass, listener.screen.info.productId, from, to);
    }

    final SubmitBidListener listener;
}
