/*
 * Runs when the post-buy confirm dialog is accepted. It counts the equipped items in
 * ProgressManager.achievements that share the selected item's status-0 category and remembers the
 * last one. It may call sendSellItem on that item, then calls sendBuyItem for the selected item.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.progress.ProgressManager;

final class UseItemListener
        extends ChangeListener {
    final ShopScreen2 shop;

    UseItemListener(ShopScreen2 shop) {
        this.shop =shop;
    }

    @Override
    public final void changed(
            ChangeEvent event,
            Actor actor) {
        ItemInventory hatItem = null;
        int hats = 0;

        // With null achievements the count stays 0 and no sell call is made.
        if (ProgressManager.achievements != null) {
            if (AnimalUnlocks.isStatus0(shop.selectedItem.metaId)) {
                // Example: selected item is status-0 and one status-0 item X is equipped, so hats
                // is 1 and hatItem is X.
                for (ItemInventory item : ProgressManager.achievements) {
                    if (AnimalUnlocks.isStatus0(item.metaId) &&
                            item.equip) {
                        hats++;
                        hatItem = item;
                    }
                }
            } else {
                // Example: selected item is not status-0 and equipped items A, B and C are not
                // status-0, so hats is 3 and hatItem is C.
                for (ItemInventory item : ProgressManager.achievements) {
                    if (!AnimalUnlocks.isStatus0(item.metaId) &&
                            item.equip) {
                        hats++;
                        hatItem = item;
                    }
                }
            }
        }

        // Status-0 items trigger the unequip (sendSellItem) with one equipped status-0 item. Other items do so
        // only once three or more are equipped. hatItem is the last match in list order.
        if ((hats >= 3 && !AnimalUnlocks.isStatus0(shop.selectedItem.metaId)) ||
                hats > 0 && AnimalUnlocks.isStatus0(shop.selectedItem.metaId) && hatItem != null) {
            // In the first example X is sold, in the second C; with only two non-status-0 items
            // equipped nothing is sold.
            ServerClient.getInstance().
            sendSellItem(hatItem.itemId);
        }

        // Runs in every case, after any sell call.
        ServerClient.getInstance().
        sendBuyItem(shop.selectedItem.itemId);
    }
}
