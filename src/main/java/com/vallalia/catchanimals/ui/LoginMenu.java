/*
 * Builds the first login screen: a logo, plus login, registry, guest and image buttons placed
 * around the horizontal center. Each button's listener is a field holding this menu and reads
 * stage, onOfflineLogin, panelListener and loginTask from it when fired. LoginMenuListener, for
 * instance, starts loginTask on a thread, or opens a LoginPanel and then calls hide.
 */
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
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class LoginMenu extends WidgetGroup {
    Button loginButton;
    Button registryButton;
    /**
     * Field initializers run before the constructor body, so stage and the callbacks are still
     * null here. That is fine because the listeners only keep the reference and read the values at
     * event time.
     */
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
        // Used as the screen width; vertical placement assumes a 640-unit height.
        int w = Counters.value;

        final Image logo = new Image(TextureCache.getInstance().getRegion("login/logo.png"));
        logo.setPosition((w - logo.getWidth()) * .5f + 40, (640 - logo.getHeight()) * .5f - 50);
        addActor(logo);

        loginButton = new TextButton(Localization.get("login"), skin.getTextButtonStyle());
        loginButton.addListener(loginListener);

        registryButton = new TextButton(Localization.get("registry"), skin.getTextButtonStyle());
        registryButton.addListener(registryListener);

        guestButton = new TextButton(Localization.get("guest"), skin.getTextButtonStyle());
        guestButton.addListener(guestListener);

        // The login button is placed first because the other buttons are placed from it. Example:
        // with w 960 and a 200-wide button, x = 380 + 20 = 400. Guest then goes to x 650 at y 40,
        // and registry sits 50 to the left of x 400.
        loginButton.setPosition((w - loginButton.getWidth()) * .5f + 20, 90);
        guestButton.setPosition(loginButton.getX() + loginButton.getWidth() + 50, loginButton.getY() - 50);

        Button fbLoginButton = new Button(UiSkin.createButtonStyle(
                "login/face_login.png", "login/face_login_tap.png"));
        registryButton.setPosition(loginButton.getX() - registryButton.getWidth() - 50, loginButton.getY() - 50);
        // Centers the image button under the login button at the bottom edge, whatever their
        // widths.
        fbLoginButton.setPosition(loginButton.getX() - (fbLoginButton.getWidth() - loginButton.getWidth()) * .5f, 0);
        fbLoginButton.addListener(new RefreshListener(this));

        addActor(loginButton);
        addActor(registryButton);
        addActor(guestButton);
        addActor(fbLoginButton);
    }

    /** The "loading" panel shown while a log-in started from this menu waits for the server. */
    final void showLoading() {
        GameUtils.showMessage(stage, Localization.get("loading"), false);
    }

    public final void hide() {
        // Children are removed at once and only the empty group fades; unlike LoadingPanel.hide,
        // this leaves GameUtils.currentDialog unchanged.
        clearActions();
        clearChildren();
        addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
    }
}
