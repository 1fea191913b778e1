/*
 * On-screen keyboard hook that sets the device keyboard's visibility and, when the keyboard is
 * shown, centers the screen on the focused text field.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

final class OnscreenKeyboardListener implements TextField.OnscreenKeyboard {

    OnscreenKeyboardListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void show(boolean visible) {
        Gdx.input.setOnscreenKeyboardVisible(visible);
        // Centering happens only when the keyboard is shown and the focused actor is a text field;
        // hiding leaves the view as it is.
        if (screen.stage.getKeyboardFocus() != null && (screen.stage.getKeyboardFocus() instanceof TextField) && visible) {
            screen.centerOnField((TextField) screen.stage.getKeyboardFocus());
        }
    }

    final AuctionScreen2 screen;
}
