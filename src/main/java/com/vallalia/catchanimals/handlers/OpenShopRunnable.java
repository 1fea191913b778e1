/*
 * Posted to the render thread by OpenShopListener. It plays a click and then opens the inventory
 * dialog on the stage of that listener's screen.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.ui.InventoryDialog;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.progress.ProgressManager;

final class OpenShopRunnable implements Runnable {

    OpenShopRunnable(OpenShopListener openShopListener) {
        this.openShopListener = openShopListener;
    }

    @Override
    public final void run() {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // The dialog opens only when card data is present; otherwise only the sound plays.
        if (ProgressManager.getCards() != null) {
            new InventoryDialog(openShopListener.screen.stage);
        }
    }

    final OpenShopListener openShopListener;
}
