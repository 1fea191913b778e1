/*
 * Switches the shop to its antidote tab: plays the ting sound, makes the antidote tab opaque and
 * the fence and bom tabs fully transparent, then puts the antidote table into the shared scroll
 * pane.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class AntidoteTabListener
        extends ChangeListener {
    final ShopScreen2 shop;

    AntidoteTabListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void changed(
            ChangeEvent event,
            Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // Only alpha changes, so the transparent tabs still take touches while the copies beneath
        // them show through.
        shop.antidoteTab.setColor(1, 1, 1, 1);
        shop.fenceTab.setColor(0, 0, 0, 0);
        shop.bomTab.setColor(0, 0, 0, 0);
        shop.itemScroll.setWidget(shop.antidoteItemTable);
    }
}
