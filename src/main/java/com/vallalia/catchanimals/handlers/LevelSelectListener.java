/*
 * Change listener that plays a click, reads the selected index from the actor's name and passes it
 * to the screen's listing loader. When that leaves a selected entry, it starts the screen's update
 * action on a new thread and then reloads the listing.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class LevelSelectListener extends ChangeListener {

    LevelSelectListener(AuctionScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        try {
            // the actor's name holds the selected index
            int i = Integer.parseInt(actor.getName());
            screen.loadListingAction(i);
            if (screen.selectedEntry != null) {
                new Thread(screen.updateAction).start();
                screen.loadListingAction();
            }
        } catch (Exception exception) {
            return;
        }
    }

    final AuctionScreen screen;
}
