/*
 * Change listener that plays a click and reloads the auction screen's listing directly in the
 * change event, rather than posting it or starting a worker thread.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class RefreshListener extends ChangeListener {

    RefreshListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        screen.loadListing();
    }

    final AuctionScreen2 screen;
}
