/*
 * Switches the shop to its fence tab: ting sound, only the fence tab opaque, fence table in the
 * scroll pane.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class FenceTabListener
        extends ChangeListener {
    final ShopScreen2 shop;

    FenceTabListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void changed(
            ChangeEvent event,
            Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // This matches the state the ShopScreen2 constructor sets up, so reopening the fence tab
        // restores the initial view.
        shop.antidoteTab.setColor(0, 0, 0, 0);
        shop.fenceTab.setColor(1, 1, 1, 1);
        shop.bomTab.setColor(0, 0, 0, 0);
        shop.itemScroll.setWidget(shop.fenceItemTable);
    }
}
