/*
 * Selection listener on AuctionScreen's auction entries. It plays the click sound, selects the
 * auction whose id is the tapped actor's name, and asks the screen to refresh.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

/**
 * The actor's name must parse as an integer. Failures are swallowed silently, and then no refresh
 * is posted.
 */
final class AuctionSelectListener extends ChangeListener {
    final AuctionScreen owner;

    AuctionSelectListener(AuctionScreen screen) {
        owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        try {
            // parseLong throws NumberFormatException on a null or non-numeric name, and it does so
            // before selectAuction runs, so the selection stays as it was.
            AuctionScreen.selectAuction(owner, Long.parseLong(actor.getName()));
            // The refresh is posted only if the call above left an auction selected.
            if (owner.selectedAuction != null) {
                // The refresh runs on the render thread at the start of the next frame, not inside
                // this event.
                Gdx.app.postRunnable(owner.refreshAction);
            }
        } catch (Exception e) {
        }
    }
}
