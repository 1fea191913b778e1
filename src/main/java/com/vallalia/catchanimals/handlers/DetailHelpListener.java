/*
 * Help button of the auction detail screen.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;

/**
 * Delegates entirely to GameApp.platform. Unlike other buttons, no click sound is played.
 */
final class DetailHelpListener extends ChangeListener {
    DetailHelpListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        // Throws NullPointerException if the launcher has not yet set GameApp.platform.
        GameApp.platform.showHelp();
    }

    final AuctionScreen2 screen;
}
