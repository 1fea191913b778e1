/*
 * Replaces the shop popup with a ShopScreen on the same stage when the inventory button changes.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class InventoryClickListener
        extends ChangeListener {
    final ShopScreen2 shop;

    InventoryClickListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void changed(
            ChangeEvent event,
            Actor actor) {
        ShopScreen shopScreen = new ShopScreen(
                shop.getStage(), shop.game);
        // The new screen is added before this popup hides, so the stage is never left without a
        // shop view.
        shop.getStage().addActor(shopScreen);
        shop.hide();
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
