/*
 * Runs on every key typed in the login panel's fields and copies the focused field's password
 * mode, hint, text and cursor into the panel's userInfo bar.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

final class LoginFieldListener implements TextFieldListener {
    final LoginPanel panel;

    LoginFieldListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyTyped(TextField field, char c) {
        // Enter hides the keyboard through the field's onscreen keyboard, which LoginPanel sets to
        // LoginKeyboardListener; show(false) there only hides it.
        if (c == '\n') {
            field.getOnscreenKeyboard().show(false);
        }
        // State is read from the stage's keyboard focus, not the field argument; if the focus
        // isn't a TextField, nothing is copied.
        if (panel.stage.getKeyboardFocus() != null && panel.stage.getKeyboardFocus() instanceof TextField) {
            TextField focusedField = (TextField) panel.stage.getKeyboardFocus();
            panel.userInfo.maskPassword();
            panel.userInfo.setPasswordMode(focusedField.isPasswordMode());
            panel.userInfo.setMessage(focusedField.getMessageText());
            panel.userInfo.setText(focusedField.getText());
            panel.userInfo.setCursorPosition(focusedField.getCursorPosition());
        }
    }
}
