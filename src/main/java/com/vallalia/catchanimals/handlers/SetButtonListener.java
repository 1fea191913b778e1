/*
 * Confirm button of AuctionScreen2 that reloads the listing.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

/**
 * Plays the click sound, then removes the rank list before reloading with loadListingAction.
 */
final class SetButtonListener extends ChangeListener {

    SetButtonListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // The current rank list is started on its fade-out before loadListingAction runs, so the
        // reload starts without it.
        screen.rankList.fadeOutAndRemove();
        screen.loadListingAction();
    }

    final AuctionScreen2 screen;
}
