/*
 * Next-button handler: it runs nextMatchTask on a new thread, away from the thread handling the
 * click, then shows the waiting message and fades the window out.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class NextClickListener
        extends ChangeListener {

    final ResultWindow owner;

    NextClickListener(ResultWindow owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        new Thread(this.owner.nextMatchTask).start();
        this.owner.showWaitingMessage();
        this.owner.slideOut();
    }
}
