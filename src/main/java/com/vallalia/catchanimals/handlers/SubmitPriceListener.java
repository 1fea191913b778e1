/*
 * Change listener that plays a click and starts a SubmitPriceRunnable on a new thread. That
 * runnable parses the single bid field and sends the bid away from the change event's thread.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class SubmitPriceListener extends ChangeListener {

    SubmitPriceListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        SubmitPriceRunnable r = new SubmitPriceRunnable(this);
        new Thread(r).start();
    }

    final AuctionScreen2 screen;
}
