package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;

/**
 * Any change event exits through GameApp.platform, with no confirmation step.
 */
final class ExitClickListener extends ChangeListener {
    final AuctionScreen owner;

    ExitClickListener(AuctionScreen screen) {
        owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        GameApp.platform.exit();
    }
}
