/*
 * Runs on the render thread with a dispatcher result posted by ShopScreen2.postGemUpdate,
 * refreshing the gem label when the param is 911.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class GemUpdateRunnable
        implements Runnable {
    final ShopScreen2 shop;
    private final TaskSlot result;

    GemUpdateRunnable(ShopScreen2 shop,
                      TaskSlot result) {
        this.shop = shop;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (result.param) {
            // Other params do nothing.
            case 911: {
                SoundManager.getInstance().playSound(SoundPaths.kenSound);
                // The sound still plays when serverInfo is null; only the label update is skipped,
                // leaving the old count shown.
                if (Session2.serverInfo != null) {
                    shop.gemLabel.setText((CharSequence) ("" + Session2.serverInfo.lastSeen));
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
