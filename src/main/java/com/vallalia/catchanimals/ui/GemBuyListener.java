/*
 * Handles the gem buy button by posting a ShowStoreRunnable to the render thread instead of acting
 * inside the event.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class GemBuyListener
        extends ChangeListener {
    final ShopScreen2 shop;

    GemBuyListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void changed(
            ChangeListener.ChangeEvent event,
            Actor actor) {
        // The runnable runs on a later frame, after the current change event has finished.
        Gdx.app.postRunnable(new ShowStoreRunnable(this));
    }
}
