package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

/**
 * Switches between bidForm and singleBidField. The two branches are mirror images that swap the
 * two action sequences between the widgets.
 */
final class ToggleSwitchListener extends ChangeListener {
    ToggleSwitchListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // Both widgets are cleared before new actions are queued, so repeated toggles do not stack
        // sequences.
        screen.bidForm.c();
        screen.singleBidField.c();
        if (screen.singleBidButton.a_()) {
            screen.bidForm.a(Actions.a(Actions.a(true), Actions.b(1.0F, 1.0F)));
            screen.singleBidField.a(Actions.a(Actions.b(0.0F, 1.0F), Actions.a(false)));
        } else {
            screen.bidForm.a(Actions.a(Actions.b(0.0F, 1.0F), Actions.a(false)));
            screen.singleBidField.a(Actions.a(Actions.a(true), Actions.b(1.0F, 1.0F)));
        }
        // Passes null to stage.c(); the rank list is then faded out either way.
        screen.stage.c((Actor) null);
        screen.rankList.fadeOutAndRemove();
    }

    final AuctionScreen2 screen;
}
