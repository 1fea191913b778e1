/*
 * Back button of the ShopScreen2 popup: hides the shop first, then plays the ting sound through
 * SoundManager.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ShopPopupBackListener
        extends ChangeListener {
    /**
     * Shop screen whose popup this button closes; set once at construction.
     */
    final ShopScreen2 shop;

    ShopPopupBackListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void changed(
            ChangeEvent event,
            Actor actor) {
        // Goes through the hide() override, so the dispatcher listener is removed as the popup
        // closes.
        shop.hide();
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
