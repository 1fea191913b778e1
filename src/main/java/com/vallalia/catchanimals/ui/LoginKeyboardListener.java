/*
 * Serves as the onscreen keyboard for the login panel's fields and its userInfo bar. It shows or
 * hides the platform keyboard. Only when showing, and only with a TextField focused, it copies
 * that field's password mode, hint, text and cursor into userInfo, the same steps
 * LoginFieldListener runs on each key.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;

final class LoginKeyboardListener implements OnscreenKeyboard {
    final LoginPanel panel;

    LoginKeyboardListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void show(boolean visible) {
        Gdx.input.setOnscreenKeyboardVisible(visible);
        if (panel.stage.getKeyboardFocus() != null && panel.stage.getKeyboardFocus() instanceof TextField && visible) {
            // Mirror the focused field into the top input bar
            TextField focused = (TextField) panel.stage.getKeyboardFocus();
            panel.userInfo.maskPassword();
            panel.userInfo.setPasswordMode(focused.isPasswordMode());
            panel.userInfo.setMessage(focused.getMessageText());
            panel.userInfo.setText(focused.getText());
            panel.userInfo.setCursorPosition(focused.getCursorPosition());
        }
    }
}
