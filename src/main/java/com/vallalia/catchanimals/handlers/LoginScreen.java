/*
 * Builds and runs the log-in screen. The constructor restores the saved account and creates the
 * listener and task objects. show lays out the background, a spinning aura, the panel, either a
 * RegisterForm or a LoginMenu, and the network and about buttons. It also registers packetListener
 * with MessageDispatcher, which dispose later removes. Server replies then come in through
 * PacketDispatcher, which hands them to task classes that use the model, stage and game fields
 * from GameScreen3 and read this screen's package-level fields directly.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.ui.ExitDialog;
import com.vallalia.catchanimals.ui.LoginMenu;
import com.vallalia.catchanimals.ui.RegisterForm;
import com.vallalia.network.model.StringPair;
import com.vallalia.progress.ProgressManager;
import com.vallalia.progress.TextureCache;

import java.io.Serializable;

public final class LoginScreen extends GameScreen3 {
	/**
	 * Set from outside before show; it is shown once as a two-button alert.
	 */
	public StringPair pendingNotice;

	ChangeListener loginListener;
	Runnable toMenuAction;
	ResultCallback packetListener;
	/**
	 * Only the one-argument constructor sets it, after delegating, which makes show build a
	 * RegisterForm instead of a LoginMenu.
	 */
	boolean guestMode;
	Runnable refreshTask;
	Button wifiButton;

	public LoginScreen(GameApp game) {
		this(game, (byte) 0);
		this.guestMode = true;

	}

	public LoginScreen(final GameApp game, byte i) {
		super(game);
		this.loginListener = new ReopenLoginListener(this);
		this.toMenuAction = new SwitchToMenuTask(this);
		this.packetListener = new PacketDispatcher(this);
		this.refreshTask = new RefreshClientTask(this);

		// A missing file gives a fresh Account; a load or cast failure is only printed and leaves
		// Session2.account as it was.
		try {
			Serializable obj = FileStore.load("acc");
			if (obj != null) {
				Session2.account = (Account) obj;
			} else {
				Session2.account = new Account();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		GameUtils.busy = true;
		ProgressManager.resetRecords();
		
	}

	@Override
	public final void dispose() {
		super.dispose();
		MessageDispatcher.getInstance().removeListener(this.packetListener);
	}

	@Override
	public final void show() {
		super.show();
		MessageDispatcher.getInstance().addListener(this.packetListener);
		Image bgImage = new Image(TextureCache.getInstance().getRegion("mainmenu/background.png"));
		// Counters.value serves as the stage width here, against a fixed height of 640.
		bgImage.setSize(Counters.value, 640.0F);
		this.stage.addActor(bgImage);
		Image auraImage = new Image(TextureCache.getInstance().getRegion("login/aura.png"));
		auraImage.setSize(Counters.value, Counters.value);
		auraImage.setOrigin(auraImage.getWidth() * 0.5F, auraImage.getHeight() * 0.5F);
		// For a width W the aura is W×W, x is 0 and y is (640 − W) / 2, for example 140 when W is
		// 360.
		auraImage.setPosition((Counters.value - auraImage.getWidth()) * 0.5F,
				(640.0F - auraImage.getHeight()) * 0.5F);
		// Turns once every 10 seconds, without end.
		auraImage.addAction(Actions.forever(Actions.rotateBy(360f, 10f)));
		this.stage.addActor(auraImage);
		Image panelImage = new Image(TextureCache.getInstance().getRegion("login/panel.png"));
		// Centered horizontally and flush with the top edge.
		panelImage.setPosition((Counters.value - panelImage.getWidth()) * 0.5F, 640.0F - panelImage.getHeight());
		this.stage.addActor(panelImage);
		if (this.guestMode) {
			RegisterForm registerForm = new RegisterForm(this.stage, this.loginListener);
			this.stage.addActor(registerForm);
		} else {
			LoginMenu loginMenu = new LoginMenu(this.stage, this.toMenuAction, this.loginListener);
			this.stage.addActor(loginMenu);
		}

		this.wifiButton = new Button(
				UiSkin.createSwappedButtonStyle("login/wifi_true.png", "login/wifi_false.png"));
		// Checked stands for no network, so the button shows the current state from the start.
		this.wifiButton.setChecked(!GameApp.platform.isNetworkAvailable());
		this.wifiButton.setPosition(20.0F, 640.0F - this.wifiButton.getHeight() - 20.0F);
		this.stage.addActor(this.wifiButton);
		this.wifiButton.addListener(new WifiToggleListener(this));
		Button aboutButton = new Button(
				new Image(TextureCache.getInstance().getRegion("mainmenu/ico_about.png")),
				UiSkin.createButtonStyle("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
		aboutButton.setPosition(Counters.value - aboutButton.getWidth() - 20.0F,
				640.0F - aboutButton.getHeight() - 20.0F);
		aboutButton.addListener(new AboutButtonListener(this));
		this.stage.addActor(aboutButton);
		if (this.pendingNotice != null) {
			GameUtils.showAlertWithTwoButtons(this.stage, "", this.pendingNotice.title,
					this.pendingNotice.text);
			GameUtils.dismissMessage();
			// Cleared so that a later show does not repeat the notice.
			this.pendingNotice = null;
		}

		SoundManager.getInstance().playMusic(SoundPaths.loginMusic);
	}

	@Override
	public final void resume() {
		super.resume();
		// Reads the network state again when the app comes back, since it may have changed while
		// paused.
		this.wifiButton.setDisabled(true);
		this.wifiButton.setChecked(!GameApp.platform.isNetworkAvailable());
		this.wifiButton.setDisabled(false);
	}

	@Override
	public final boolean keyDown(int keyCode) {
		boolean handled = true;
		// GameScreen3 gets the key first; the back key opens ExitDialog only when GameScreen3 did
		// not handle it, and any other unhandled key returns false.
		if (!super.keyDown(keyCode)) {
			// 4 is the Android back key
			if (keyCode == 4) {
				new ExitDialog(this.stage);
			} else {
				handled = false;
			}
		}

		return handled;
	}
}
