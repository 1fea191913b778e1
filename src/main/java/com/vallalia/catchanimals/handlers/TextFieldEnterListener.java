/*
 * Text field listener that hides the on-screen keyboard on Enter. After every typed key, it
 * recenters the view on the focused text field if there is one.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class TextFieldEnterListener implements TextFieldListener {
    TextFieldEnterListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void keyTyped(TextField textField, char c) {
        // Only a newline counts as Enter; other keys leave the keyboard state alone.
        if (c == '\n') {
            textField.getOnscreenKeyboard().show(false);
        }
        if (screen.stage.getKeyboardFocus() != null && (screen.stage.getKeyboardFocus() instanceof TextField)) {
            screen.centerOnField((TextField) screen.stage.getKeyboardFocus());
        }
    }

    final AuctionScreen2 screen;
}
