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
        if (c == '\n') {
            field.L().show(false);
        }
        if (panel.stage.c() != null && panel.stage.c() instanceof TextField) {
            TextField focusedField = (TextField) panel.stage.c();
            panel.userInfo.A();
            panel.userInfo.e(focusedField.N());
            panel.userInfo.b(focusedField.H());
            panel.userInfo.c(focusedField.I());
            panel.userInfo.a(focusedField.K());
        }
    }
}
