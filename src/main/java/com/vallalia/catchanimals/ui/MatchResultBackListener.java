/*
 * Back button of ResultWindow: starts disconnectTask on its own thread, posts returnToLobbyTask to
 * the render thread and slides the window out, all in one event.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class MatchResultBackListener
        extends ChangeListener {

    final ResultWindow owner;

    MatchResultBackListener(ResultWindow owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        new Thread(this.owner.disconnectTask).start();
        Gdx.app.postRunnable(this.owner.returnToLobbyTask);
        this.owner.slideOut();
    }
}
