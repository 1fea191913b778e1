/*
 * Shows the "waiting" message on AuctionScreen2's stage.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;

/**
 * Posted before the bid is sent, so the answer that dismisses the waiting text always comes after it.
 */
final class ShowPriceWaitingRunnable implements Runnable {

    ShowPriceWaitingRunnable(SubmitPriceRunnable submitPriceRunnable) {
        runnable = submitPriceRunnable;
    }

    @Override
    public final void run() {
        // Reaches the stage through the submit runnable's listener and its screen, so all three
        // must be set by the time this runs.
        GameUtils.showMessage(runnable.listener.screen.stage, Localization.get("waiting"), false);
    }

    final SubmitPriceRunnable runnable;
}
