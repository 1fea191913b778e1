package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;

/**
 * Posted only after the send call returns, so the waiting text appears once the request finished.
 */
final class ShowWaitingRunnable implements Runnable {
    ShowWaitingRunnable(SubmitBidRunnable submitBidRunnable) {
        runnable = submitBidRunnable;
    }

    @Override
    public final void run() {
        GameUtils.showMessage(runnable.listener.screen.stage, Localization.get("waiting"), false);
    }

    final SubmitBidRunnable runnable;
}
