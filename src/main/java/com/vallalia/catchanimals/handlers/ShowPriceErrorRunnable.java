/*
 * Shows AuctionScreen2's price error.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;

/**
 * Shows the "auctionerror" alert with an empty title. It touches the stage, so it belongs on the
 * render thread.
 */
final class ShowPriceErrorRunnable implements Runnable {
    ShowPriceErrorRunnable(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The stage is read from the screen each time the runnable runs.
        GameUtils.showAlert(screen.stage, "", Localization.get("auctionerror"));
    }

    final AuctionScreen2 screen;
}
