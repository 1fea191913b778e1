/*
 * Runs on the render thread with a dispatcher result posted by ShopScreen2.postBuyResult. For
 * param 36001 with a non-null result, it stores the bought item on the shop and opens a confirm
 * dialog naming the animal. Accepting that dialog fires UseItemListener, which reads the stored
 * item.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.progress.ProgressManager;

final class BuyResultRunnable
        implements Runnable {
    final ShopScreen2 shop;
    private final TaskSlot result;

    BuyResultRunnable(ShopScreen2 shop,
                      TaskSlot result) {
        this.shop = shop;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (result.param) {
            // Any other param, or a null result, leaves the shop untouched.
            case 36001: {
                if (result.result != null) {
                    ItemInventory selectedItem = (ItemInventory) result.result;
                    // The result's metaId is the key into playerStatuses, the same map the shop
                    // used to build its item buttons.
                    AnimalModel model =
                            ProgressManager.playerStatuses.get(
                                    selectedItem.metaId);
                    // Stored before the dialog opens so UseItemListener finds it when the dialog
                    // is confirmed.
                    shop.selectedItem = selectedItem;
                    // The placeholders in the "buyitemsuccess" text are filled with the animal
                    // name in the current language.
                    new ConfirmDialog(
                            GameUtils.replacePlaceholders(Localization.get("buyitemsuccess"),
                                    new String[]{Localization.localize(
                                            model.englishName,
                                            model.localName)}),
                            "",
                            shop.getStage(),
                            shop.useItemListener);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
