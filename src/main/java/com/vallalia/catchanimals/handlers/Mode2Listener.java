/*
 * Handles the third tab button of the auction screen: it plays the ting sound, then selects tab 2.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class Mode2Listener extends ChangeListener {
    final AuctionScreen owner;

    Mode2Listener(AuctionScreen screen) {
        owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // Index 2 is the last of the three tabs served by the three tab listeners.
        owner.selectTab(2);
    }
}
