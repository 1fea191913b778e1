/*
 * Change listener that posts an OpenShopRunnable to the render thread. That runnable later reads
 * this listener's screen to play a click and open the inventory dialog.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class OpenShopListener extends ChangeListener {

    OpenShopListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        Gdx.app.postRunnable(new OpenShopRunnable(this));
    }

    final AuctionScreen2 screen;
}
