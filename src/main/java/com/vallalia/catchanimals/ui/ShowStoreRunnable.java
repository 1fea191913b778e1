/*
 * Opens an InventoryDialog on the shop's stage after the gem buy button is pressed, but only when
 * the card data is available.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.progress.ProgressManager;

final class ShowStoreRunnable
        implements Runnable {
    final GemBuyListener listener;

    ShowStoreRunnable(GemBuyListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        SoundManager.getInstance().
        playSound(SoundPaths.tingSound);
        // With no cards the sound still plays and no dialog appears.
        if (ProgressManager.getCards() != null) {
            new InventoryDialog(listener.shop.getStage());
        }
    }
}
