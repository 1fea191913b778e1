/*
 * Change listener that plays a click and posts a StartGameRunnable to the render thread. That
 * runnable sends the nickname on a worker thread and switches to the login screen.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class StartGameListener extends ChangeListener {

    StartGameListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        Gdx.app.postRunnable(new StartGameRunnable(this));
    }

    final AuctionScreen2 screen;
}
