package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.assets.Session2;

final class SubmitPriceRunnable implements Runnable {
    SubmitPriceRunnable(SubmitPriceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Non-numeric field text ends the run here, so neither the send nor the waiting message happens.
        double amount;
        try {
            amount = Double.parseDouble(listener.screen.singleBidField.getText());
        } catch (NumberFormatException e) {
            return;
        }
        // The waiting message is posted before the send, so the answer that dismisses it always comes after it.
        Gdx.app.postRunnable(new ShowPriceWaitingRunnable(this));
        listener.screen.serverClient.sendBetNormal(Session2.account.pass, listener.screen.info.productId, amount);
    }

    final SubmitPriceListener listener;
}
