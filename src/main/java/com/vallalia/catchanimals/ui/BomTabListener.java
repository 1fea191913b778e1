/*
 * Switches the shop to its bom tab: plays the ting sound, makes only the bom tab opaque, then
 * shows the bom table in the shared scroll pane in place of whichever table it held.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class BomTabListener
        extends ChangeListener {
    final ShopScreen2 shop;

    BomTabListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void changed(
            ChangeEvent event,
            Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // The same three colour calls appear in each tab listener, with only the opaque tab
        // differing, so exactly one tab is drawn at a time.
        shop.antidoteTab.setColor(0, 0, 0, 0);
        shop.fenceTab.setColor(0, 0, 0, 0);
        shop.bomTab.setColor(1, 1, 1, 1);
        shop.itemScroll.setWidget(shop.bomItemTable);
    }
}
