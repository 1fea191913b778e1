/*
 * Handles a change on an auction-screen control. It plays the ting sound, then hands the screen's
 * backAction to Gdx.app.postRunnable, so the action runs on the render thread before the next
 * frame instead of inside the event dispatch.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ExitListener extends ChangeListener {
    final AuctionScreen screen;

    ExitListener(AuctionScreen auctionScreen) {
        this.screen = auctionScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        Gdx.app.postRunnable(this.screen.backAction);
    }
}
