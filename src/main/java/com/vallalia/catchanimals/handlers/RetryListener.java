/*
 * Change listener that plays a click and posts the screen's back action with Gdx.app.postRunnable.
 * The back action then runs on the render thread after the change event has returned, not inside
 * it.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class RetryListener extends ChangeListener {
    RetryListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        Gdx.app.postRunnable(screen.backAction);
    }


    final AuctionScreen2 screen;
}
