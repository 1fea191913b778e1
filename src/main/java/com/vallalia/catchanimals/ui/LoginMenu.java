package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class LoginMenu extends WidgetGroup {
    Button loginButton;
    Button registryButton;
    ChangeListener loginListener = new LoginMenuListener(this);
    Runnable loginTask = new ServerConnectTask(this);
    Runnable backgroundTask = new AdCheckTask(this);
    ChangeListener registryListener = new ConfirmListener(this);
    ChangeListener guestListener = new LoginListener(this);
    Button guestButton;
    UiSkin skin = UiSkin.getInstance();
    Stage stage;
    Runnable onOfflineLogin;
    ChangeListener panelListener;

    public LoginMenu(Stage stage, Runnable onOfflineLogin, ChangeListener panelListener) {
        this.onOfflineLogin = onOfflineLogin;
        this.panelListener = panelListener;
        this.stage = stage;
        int w = Counters.value;

        final Image logo = new Image(TextureCache.getInstance().getRegion("login/logo.png"));
        logo.a((w - logo.j()) * .5f + 40, (640 - logo.k()) * .5f - 50);
        c(logo);

        loginButton = new TextButton(Localization.get("login"), skin.getTextButtonStyle());
        loginButton.a(loginListener);

        registryButton = new TextButton(Localization.get("registry"), skin.getTextButtonStyle());
        registryButton.a(registryListener);

        guestButton = new TextButton(Localization.get("guest"), skin.getTextButtonStyle());
        guestButton.a(guestListener);

        loginButton.a((w - loginButton.j()) * .5f + 20, 90);
        guestButton.a(loginButton.h() + loginButton.j() + 50, loginButton.i() - 50);

        Button fbLoginButton = new Button(UiSkin.createButtonStyle(
                "login/face_login.png", "login/face_login_tap.png"));
        registryButton.a(loginButton.h() - registryButton.j() - 50, loginButton.i() - 50);
        fbLoginButton.a(loginButton.h() - (fbLoginButton.j() - loginButton.j()) * .5f, 0);
        fbLoginButton.a(new RefreshListener(this));

        c(loginButton);
        c(registryButton);
        c(guestButton);
        c(fbLoginButton);
    }

    public final void hide() {
        c();
        v();
        a(Actions.a(Actions.a(0.4f, Interpolation.b), Actions.d()));
    }
}
