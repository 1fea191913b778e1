/*
 * Change listener that switches the auction screen between the range bid form and the single bid
 * field. One widget fades in and the other fades out over one second; then keyboard focus is
 * cleared and the rank list is removed.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ToggleSwitchListener extends ChangeListener {
    ToggleSwitchListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // Pending actions are cleared first, so a half-finished fade from a quick earlier toggle
        // cannot override this one.
        screen.bidForm.clearActions();
        screen.singleBidField.clearActions();
        // Checked shows the range form and hides the single field; unchecked does the reverse.
        // Visibility is switched on before a fade-in and off after a fade-out, so the hidden
        // widget ends invisible.
        if (screen.singleBidButton.isChecked()) {
            screen.bidForm.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1.0F, 1.0F)));
            screen.singleBidField.addAction(Actions.sequence(Actions.alpha(0.0F, 1.0F), Actions.visible(false)));
        } else {
            screen.bidForm.addAction(Actions.sequence(Actions.alpha(0.0F, 1.0F), Actions.visible(false)));
            screen.singleBidField.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1.0F, 1.0F)));
        }
        // Focus is dropped so that typing does not go to a field that is fading away.
        screen.stage.setKeyboardFocus((Actor) null);
        screen.rankList.fadeOutAndRemove();
    }

    final AuctionScreen2 screen;
}
