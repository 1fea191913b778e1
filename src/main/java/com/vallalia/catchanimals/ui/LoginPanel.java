/*
 * Builds the username/password form: a rotated banner, a two-row table of labels and fields,
 * login, forgot and close buttons, and a full-width userInfo bar at the top. All behaviour lives
 * in listener fields that hold this panel and read stage, the fields and userInfo when fired. The
 * keyboard and field listeners mirror the focused field into userInfo. The login button stores the
 * credentials and starts loginTask, forgot opens an EmailDialog, and close forwards to
 * closeListener.
 */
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
    /**
     * Supplied by the creator; both LoginCloseListener and the forgot-password dialog receive it.
     */
    ChangeListener closeListener;
    /**
     * One instance serves both fields and userInfo, so every keyboard show mirrors whichever field
     * has stage focus.
     */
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
        banner.setOrigin(0, 0);
        // The origin is set to the bottom-left corner first, so the 0.4 horizontal scale and the
        // 3-degree rotation pivot there.
        banner.setScale(0.4f, 1);
        banner.rotate(3f);
        banner.setPosition((w - banner.getWidth() * 0.3f) * .5f, 180f);

        userInfo = new CustomTextField(skin.getSearchFieldStyle());
        // Spans the full width from y 560 up to 640, the top of the 640-unit layout.
        userInfo.setSize(Counters.value, 80);
        userInfo.setPosition(0, 560);
        userInfo.setKeyboard(keyboardListener);

        usernameField = new TextField("", skin.getFieldStyle());
        usernameField.setMessageText(Localization.get("username"));
        usernameField.setOnscreenKeyboard(keyboardListener);
        usernameField.setTextFieldListener(fieldListener);

        passwordField = new TextField("", skin.getFieldStyle());
        passwordField.setMessageText(Localization.get("pass"));
        passwordField.setPasswordCharacter('*');
        passwordField.setPasswordMode(true);
        passwordField.setOnscreenKeyboard(keyboardListener);
        passwordField.setTextFieldListener(fieldListener);
        passwordField.setName("end");

        Label userLabel = new Label(Localization.get("username"), skin.getCaptionLabelStyle());
        Label passLabel = new Label(Localization.get("pass"), skin.getCaptionLabelStyle());

        Table table = new Table();
        table.row();
        table.add(userLabel).padRight(10f);
        table.add(usernameField).width(250).height(55);
        table.row();
        table.add(passLabel).padRight(10f);
        table.add(passwordField).width(250).height(55);
        // pack sizes the table to its contents so getWidth is valid for centering; the table then
        // sits 50 above the banner, at y 230.
        table.pack();
        table.setPosition((Counters.value - table.getWidth()) * .5f, banner.getY() + 50);

        loginButton = new TextButton(Localization.get("login"), skin.getTextButtonStyle());
        loginButton.addListener(loginListener);

        forgotButton = new TextButton(Localization.get("forgot"), skin.getTextButtonStyle());
        forgotButton.addListener(forgotListener);

        // Login goes 30 units right of the table, with its top 10 above the table's bottom edge.
        // Forgot sits left of the table and overlaps it by 45.
        loginButton.setPosition(table.getX() + table.getWidth() + 30, table.getY() - loginButton.getHeight() + 10);
        forgotButton.setPosition(table.getX() - forgotButton.getWidth() + 45, table.getY() - forgotButton.getHeight());

        Drawable normal = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
        Drawable touch = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
        Button close = new Button(normal, touch);
        // The close button's bottom-left corner sits on the table's top-right corner.
        close.setPosition(table.getX() + table.getWidth(), table.getY() + table.getHeight());
        close.addListener(new LoginCloseListener(this));

        // Add order is draw order, so the table covers the overlapping part of the forgot button
        // and close is drawn last.
        addActor(banner);
        addActor(loginButton);
        addActor(forgotButton);
        addActor(table);
        addActor(userInfo);
        addActor(close);

        // The username is prefilled only when an account exists; the password field stays empty.
        if (Session2.account != null) {
            usernameField.setText(Session2.account.username);
        }
    }

    public final void hide() {
        // Children are removed at once, so only the empty group fades before removal.
        clearActions();
        clearChildren();
        addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
    }
}
