package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

/**
 * Username/password login panel.
 */
public final class LoginPanel extends WidgetGroup {
    Stage stage;
    CustomTextField userInfo;
    TextField usernameField;
    TextField passwordField;
    Button loginButton;
    Button forgotButton;
    Image banner;
    ChangeListener closeListener;
    OnscreenKeyboard keyboardListener = new LoginKeyboardListener(this);
    ChangeListener loginListener = new LoginButtonListener(this);
    Runnable loginTask = new LoginTask(this);
    ChangeListener forgotListener = new ForgotPasswordListener(this);
    TextFieldListener fieldListener = new LoginFieldListener(this);
    UiSkin skin = UiSkin.getInstance();

    public LoginPanel(Stage stage, ChangeListener closeListener) {
        this.closeListener = closeListener;
        this.stage = stage;
        float w = Counters.value;

        banner = new Image(TextureCache.getInstance().getRegion("shop/wood_banner.png"));
        banner.e(0, 0);
        banner.f(0.4f, 1);
        banner.h(3f);
        banner.a((w - banner.j() * 0.3f) * .5f, 180f);

        userInfo = new CustomTextField(skin.getSearchFieldStyle());
        userInfo.c(Counters.value, 80);
        userInfo.a(0, 560);
        userInfo.a(keyboardListener);

        usernameField = new TextField("", skin.getFieldStyle());
        usernameField.b(Localization.get("username"));
        usernameField.a(keyboardListener);
        usernameField.a(fieldListener);

        passwordField = new TextField("", skin.getFieldStyle());
        passwordField.b(Localization.get("pass"));
        passwordField.u();
        passwordField.M();
        passwordField.a(keyboardListener);
        passwordField.a(fieldListener);
        passwordField.a("end");

        Label userLabel = new Label(Localization.get("username"), skin.getCaptionLabelStyle());
        Label passLabel = new Label(Localization.get("pass"), skin.getCaptionLabelStyle());

        Table table = new Table();
        table.H();
        table.e(userLabel).i(10f);
        table.e(usernameField).a(250).b(55);
        table.H();
        table.e(passLabel).i(10f);
        table.e(passwordField).a(250).b(55);
        table.Q();
        table.a((Counters.value - table.j()) * .5f, banner.i() + 50);

        loginButton = new TextButton(Localization.get("login"), skin.getTextButtonStyle());
        loginButton.a(loginListener);

        forgotButton = new TextButton(Localization.get("forgot"), skin.getTextButtonStyle());
        forgotButton.a(forgotListener);

        loginButton.a(table.h() + table.j() + 30, table.i() - loginButton.k() + 10);
        forgotButton.a(table.h() - forgotButton.j() + 45, table.i() - forgotButton.k());

        Drawable normal = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
        Drawable touch = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
        Button close = new Button(normal, touch);
        close.a(table.h() + table.j(), table.i() + table.k());
        close.a(new LoginCloseListener(this));

        c(banner);
        c(loginButton);
        c(forgotButton);
        c(table);
        c(userInfo);
        c(close);

        if (Session2.account != null) {
            usernameField.c(Session2.account.username);
        }
    }

    public final void hide() {
        c();
        v();
        a(Actions.a(Actions.a(0.4f, Interpolation.b), Actions.d()));
    }
}
