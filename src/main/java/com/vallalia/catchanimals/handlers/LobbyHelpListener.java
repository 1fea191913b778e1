package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;

/**
 * The help button of the auction screen: shows the help through GameApp.platform, as the same
 * button on the auction detail screen does.
 */
final class LobbyHelpListener extends ChangeListener {
    final AuctionScreen owner;

    LobbyHelpListener(AuctionScreen screen) {
        owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        GameApp.platform.showHelp();
    }
}
