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
        if (panel.stage.c() != null && panel.stage.c() instanceof TextField && visible) {
            // Mirror the focused field into the top input bar
            TextField focused = (TextField) panel.stage.c();
            panel.userInfo.A();
            panel.userInfo.e(focused.N());
            panel.userInfo.b(focused.H());
            panel.userInfo.c(focused.I());
            panel.userInfo.a(focused.K());
        }
    }
}
