/*
 * Main menu screen that preloads data for animals 1 to 10 when built, builds its scene in show and
 * disposes part of it in hide. Five tappable sprites, a mist image and a background region are
 * drawn by hand through a 960x640 camera centred on the origin. A second stage fixed at 1280x853
 * holds two creatures layered between those sprites, and the inherited stage holds the top bar,
 * the buttons and the sliding settings panel. The screen is its own input processor: it gives the
 * stage the first chance at a touch and then tests the sprites. Network results reach it through a
 * listener that is registered in show and removed in hide.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.background.Creature;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.ui.AvatarButton;
import com.vallalia.catchanimals.ui.CompletionCallback;
import com.vallalia.catchanimals.ui.ExitDialog;
import com.vallalia.catchanimals.ui.ShopScreen2;
import com.vallalia.catchanimals.ui.MainMenu;
import com.vallalia.catchanimals.ui.TapActor;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.Fonts;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.ProgressManager;
import com.vallalia.progress.TextureCache;
import com.vallalia.network.model.SocialData;
import com.vallalia.animation.SkeletonData;
import com.vallalia.animation.SkeletonLoader;

import java.io.IOException;

public final class MainMenuScreen extends GameScreen3 {
	/**
	 * Drawn centred on the origin, so it lines up with the camera, which is also placed there.
	 */
	TextureRegion background;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	TapActor luckyArenaSprite, playSprite, friendSprite, inventorySprite,
			shopSprite;
	Sprite mistSprite;
	AvatarButton profileView;
	Button eventButton;
	TextButton levelButton;
	TextButton coinButton;
	Label levelLabel;
	Button settingButton, aboutButton, profileButton, vibrateButton,
			soundButton, musicButton, logoutButton, rankButton;
	Table menuTable;
	/**
	 * True while the settings panel is slid in. It is reset to false in show because menuTable is
	 * rebuilt off to the right each time.
	 */
	boolean menuOpen;
	Stage stage2;
	Creature overlaySecond;
	Creature overlayFirst;
	/**
	 * Badge on the event button. It is shown only if loadEvents succeeds and is hidden again when
	 * the event popup opens.
	 */
	TapActor eventBubbleSprite;
	/**
	 * Badge with no tap listener. NetworkEventDispatcher can make it visible when a matching
	 * server result arrives.
	 */
	TapActor bubbleSprite;
	/**
	 * These handlers are built once per screen and reused by every show. Each keeps a reference
	 * back to this screen to reach its fields.
	 */
	ChangeListener logoutListener = new LogoutListener(this);
	Runnable logoutRunnable = new GoToLoadingTask(this);
	CompletionCallback luckyArenaListener = new NetworkPlayCallback(this);
	CompletionCallback inventoryListener = new BattleCallback(this);
	CompletionCallback friendListener = new RankCallback(this);
	CompletionCallback playListener = new TutorialCallback(this);
	Runnable friendRunnable = new RefreshRecordTask(this);
	Runnable reloginRunnable = new SaveRecordTask(this);
	CompletionCallback shopListener = new MatchCallback(this);
	ChangeListener settingListener = new MenuClickSoundListener(this);
	ChangeListener menuToggleListener = new MenuPanelToggleListener(this);
	ChangeListener aboutListener = new MenuButtonSoundListener(this);
	ChangeListener shopButtonListener = new MenuSoundListener(this);
	ChangeListener rankListener = new EventButtonSoundListener(this);
	ChangeListener eventListener = new ArenaStartListener(this);
	/**
	 * Reused for every touch so that no vector is allocated per event. It holds the last touch in
	 * camera coordinates.
	 */
	Vector3 touchPoint = new Vector3();
	Runnable mainScreenRunnable = new ToMainScreenRunnable(this);
	ResultCallback networkListener = new NetworkEventDispatcher(
			this);
	Runnable battleRunnable = new ToBattleScreenRunnable(this);

	public MainMenuScreen(GameApp g) {
		super(g);
		// Preload the animation data of all ten animals
		for (int i = 1; i <= 10; i++) {
			String atlasPath = AnimalData.getSpinePath(i);
			String spritePath = AnimalData.getSpritePath(i);
			TextureCache.getInstance().getAtlas(spritePath,
					AnimalData.getSpriteFolder(i));
			// The skeleton is parsed from the file only on a cache miss. If parsing throws, the
			// trace is printed and data, still null, is what gets stored under the path.
			SkeletonData data = TextureCache.getInstance().getSkeleton(
					atlasPath);
			if (data == null) {
				try {
					data = SkeletonLoader.load(Gdx.files
							.internal(atlasPath));
				} catch (IOException e) {
					e.printStackTrace();
				}
				TextureCache.getInstance().putSkeleton(
						atlasPath, data);

			}
		}
		// Progress is loaded only after all ten animals are preloaded.
		ProgressManager.loadRecord();

	}

	/**
	 * Settings are saved first, and a failure is only printed, so disposal still runs. Batch and
	 * stage2 are the ones show created. Removing the listener stops network results from reaching
	 * the hidden screen.
	 */
	@Override
	public void hide() {
		super.hide();
		try {
			FileStore.save(Session2.settings, "setting");
		} catch (Exception e) {
			e.printStackTrace();
		}
		batch.dispose();
		stage2.dispose();
		MessageDispatcher
				.getInstance().removeListener(networkListener);
	}

	@Override
	public void render(float delta) {
		// Clears to a dark grey: 51/255 is about 0.2 in each channel.
		Gdx.gl.glClearColor(51 / 255.0f, 51 / 255.0f, 51 / 255.0f, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Layering comes from draw order: background and lucky arena first, then stage2's
		// creatures, then the other sprites and the mist, and the inherited stage last, so HUD
		// controls cover everything.
		batch.getProjectionMatrix().set(camera.combined);
		batch.begin();
		batch.draw(background, -background.getRegionWidth() / 2, -background.getRegionHeight() / 2);
		luckyArenaSprite.act(delta);
		luckyArenaSprite.draw(batch, delta);
		batch.end();
		// Actions advance by the real frame time capped at 1/30 s, so a 0.5 s stall moves them
		// only about 0.033 s.
		stage2.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage2.draw();
		// The batch is set to the camera again so the sprites drawn after stage2 use the same
		// world space as the first pass.
		batch.getProjectionMatrix().set(camera.combined);
		batch.begin();
		inventorySprite.act(delta);
		inventorySprite.draw(batch, delta);

		shopSprite.act(delta);
		shopSprite.draw(batch, delta);

		// The mist sits above the inventory and shop sprites but below friend, bubble and play.
		mistSprite.draw(batch);

		friendSprite.act(delta);
		friendSprite.draw(batch, delta);

		bubbleSprite.act(delta);
		bubbleSprite.draw(batch, delta);

		playSprite.act(delta);
		playSprite.draw(batch, delta);

		batch.end();
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// stage2 keeps a fixed 1280x853 view whatever the window size. It is set after the base
		// class has handled the resize.
		stage2.setViewport(1280, 853);
	}

	@Override
	public void show() {
		super.show();
		// Registered here and removed in hide, so results arrive only while the screen is shown.
		MessageDispatcher
				.getInstance().addListener(networkListener);

		menuOpen = false;
		batch = new SpriteBatch();
		TextureCache textureCache = TextureCache.getInstance();
		background = textureCache
				.getRegion("mainmenu/background.png");
		// World space for the hand-drawn sprites: x runs from -480 to 480 and y from -320 to 320
		// around the origin. All sprite bounds below use this space.
		camera = new OrthographicCamera(960, 640);
		camera.position.set(0f, 0f, 0f);
		// The screen, not a stage, takes input, so touchDown can give the stage first chance and
		// then test the sprites.
		Gdx.input.setInputProcessor(this);
		playSprite = new TapActor("mainmenu/play.atlas",
				"mainmenu/", "mainmenu/play.scml");
		playSprite.setListener(playListener);
		playSprite.setBounds(0, -400, 500, 400);
		luckyArenaSprite = new TapActor(
				"mainmenu/luckyarena.atlas", "mainmenu/",
				"mainmenu/luckyarena.scml");
		luckyArenaSprite.setListener(luckyArenaListener);
		luckyArenaSprite.setBounds(-200, -85, 320, 320);
		friendSprite = new TapActor("mainmenu/friend.atlas",
				"mainmenu/", "mainmenu/friend.scml");
		friendSprite.setListener(friendListener);
		friendSprite.setBounds(-550, -355, 320, 300);
		bubbleSprite = new TapActor("mainmenu/buble.atlas",
				"mainmenu/", "mainmenu/buble.scml");
		// The badge gets 2x2 bounds and no listener, and touchUp never taps it, so it is only
		// drawn.
		bubbleSprite.setBounds(-200, -300, 2, 2);
		// The empty branch keeps the badge visible. It is hidden only when every level is cleared
		// and there are no friend requests, for example all levels cleared with 0 requests.
		if (!ProgressManager.isAllLevelsCleared()
				|| SocialData.getFriendRequests().size() > 0) {

		} else {
			bubbleSprite.setVisible(false);
		}
		inventorySprite = new TapActor(
				"mainmenu/inventory.atlas", "mainmenu/",
				"mainmenu/inventory.scml");
		inventorySprite.setListener(inventoryListener);
		inventorySprite.setBounds(130, -120, 320, 340);
		shopSprite = new TapActor("mainmenu/shop.atlas",
				"mainmenu/", "mainmenu/shop.scml");
		shopSprite.setListener(shopListener);
		shopSprite.setBounds(-515, -170, 300, 270);
		mistSprite = new Sprite(TextureCache.getInstance()
				.getRegion("mainmenu/mist.png"));
		mistSprite.setPosition(-350, -110);
		stage2 = new Stage(1280, 853);

		settingButton = new Button(new Image(
				textureCache.getRegion("mainmenu/ico_setting.png")),
				UiSkin.createButtonStyle(
						"mainmenu/btn_round_normal.png",
						"mainmenu/btn_round_touch.png"));
		// Counters.value serves as the right edge of the layout: the settings button's right side
		// sits there and its top at 640.
		settingButton.setPosition(Counters.value
				- settingButton.getWidth(), 640
				- settingButton.getHeight());
		settingButton.addListener(menuToggleListener);

		eventButton = new Button(UiSkin.createButtonStyle(
				"mainmenu/btn_event.png",
				"mainmenu/btn_event_tap.png"));
		// Stacked below the settings button with a 10 unit gap and right-aligned to the same edge.
		eventButton.setPosition(Counters.value - eventButton.getWidth(),
				settingButton.getY() - eventButton.getHeight() - 10);
		eventButton.addListener(eventListener);
		eventBubbleSprite = new TapActor(
				"mainmenu/buble.atlas", "mainmenu/",
				"mainmenu/buble.scml");
		// Placed 30 in from the button's right side and 40 above its bottom, computed before it is
		// added to the button as a child.
		eventBubbleSprite.setBounds(eventButton.getX()
				+ eventButton.getWidth() - 30, eventButton.getY() + 40, 2,
				2);
		// No events loaded means no badge.
		if (!ProgressManager.loadEvents()) {
			eventBubbleSprite.setVisible(false);
		}
		eventButton.add(eventBubbleSprite);

		aboutButton = new Button(new Image(
				textureCache.getRegion("mainmenu/ico_about.png")),
				UiSkin.createButtonStyle(
						"mainmenu/btn_round_normal.png",
						"mainmenu/btn_round_touch.png"));
		aboutButton.setPosition(Counters.value - settingButton.getWidth()
				- aboutButton.getWidth() - eventButton.getWidth() - 30,
				5);
		profileButton = new Button(new Image(
				textureCache
						.getRegion("mainmenu/ico_profile.png")),
				UiSkin
						.createButtonStyle(
								"mainmenu/btn_round_normal.png",
								"mainmenu/btn_round_touch.png"));
		profileButton.setPosition(Counters.value - settingButton.getWidth()
				- aboutButton.getWidth() - eventButton.getWidth()
				- profileButton.getWidth() - 45, 5);
		profileButton.addListener(new ProfileButtonListener(this));

		aboutButton.addListener(new AboutClickListener(this));
		TextButtonStyle tStyle = new TextButtonStyle();
		tStyle.font = Fonts.getInstance()
				.getTextInGameFont();
		// One style object serves both text buttons. Its font is swapped before the level button
		// is created.
		coinButton = new TextButton("",
				tStyle);
		Button coinIcon = new Button(TextureCache.getInstance()
				.getNamedRegionDrawable("shop/ken_buy.png"),
				TextureCache.getInstance()
						.getNamedRegionDrawable(
								"shop/ken_buy_tap.png"));
		coinIcon.addListener(new OpenLoginListener(this));
		levelLabel = new Label("", UiSkin.getInstance()
				.getCaptionLabelStyle());
		levelLabel.setFontScale(0.7f);
		tStyle.font = Fonts.getInstance().getPointFont();
		levelButton = new TextButton("",
				tStyle);
		// Without server info, the avatar falls back to 1 and the coin, level and lastSeen texts
		// stay empty.
		if (Session2.serverInfo != null) {
			profileView = new AvatarButton(Session2.serverInfo.avatar);
			levelButton.setText(Session2.serverInfo.lastSeen + "");
			coinButton.setText(Session2.serverInfo
					.displayText(25));
			levelLabel.setText("Lv: " + Session2.serverInfo.level);

		} else {
			profileView = new AvatarButton(1);
		}

		// Top-left corner. The holder with coins and level sits to its right, overlapping it by
		// 30.
		profileView.setPosition(0, 640
				- profileView.getHeight());
		profileView.addListener(new OpenInboxListener(this));
		Table holder = new Table();
		holder.setBackground(UiSkin.getInstance().getDrawable(
				"shader"));
		holder.row();
		holder.add(coinButton).center().padLeft(10)
				.colspan(2);
		holder.row();
		holder.add(levelButton).left().padLeft(50).padBottom(10)
				.padRight(20);
		holder.add(levelLabel).fillX().right().padBottom(10);
		holder.pack();

		holder.setPosition(
				profileView.getWidth() - 30,
				640 - holder.getHeight());
		// The coin icon sits 20 to the left of and 30 below the holder's lower-left corner.
		coinIcon.setPosition(
				holder.getX() - 20,
				holder.getY() - 30);
		rankButton = new Button(UiSkin.createButtonStyle(
				"mainmenu/rank.png",
				"mainmenu/rank_tap.png"));
		// Directly under the avatar, on the left edge.
		rankButton.setPosition(0, profileView.getY()
				- rankButton.getHeight());
		rankButton.addListener(new PlayButtonListener(this));

		vibrateButton = new Button(
				UiSkin.createSwappedButtonStyle(
						"mainmenu/vibrate.png",
						"mainmenu/vibrate_off.png"));
		soundButton = new Button(UiSkin.createSwappedButtonStyle(
				"mainmenu/btn_set_sound_on.png",
				"mainmenu/btn_set_sound_off.png"));
		musicButton = new Button(UiSkin.createSwappedButtonStyle(
				"mainmenu/btn_set_music_on.png",
				"mainmenu/btn_set_music_off.png"));
		// Checked is the inverse of each setting: with sound on, soundButton starts unchecked.
		vibrateButton.setChecked(!Session2.settings.isVibrate);
		soundButton.setChecked(!Session2.settings.isSound);
		musicButton.setChecked(!Session2.settings.isMusic);
		vibrateButton.addListener(new VibrateToggleListener(this));
		soundButton.addListener(new SoundToggleListener(this));
		musicButton.addListener(new MusicToggleListener(this));
		logoutButton = new Button(TextureCache.getInstance()
				.getNamedRegionDrawable("mainmenu/logout.png"),
				TextureCache.getInstance()
						.getNamedRegionDrawable(
								"mainmenu/logout_press.png"));
		logoutButton.addListener(new LogoutButtonListener(this));

		menuTable = new Table();
		menuTable.setBackground(UiSkin.getInstance().getFrameWindowStyle().background);
		// Every cell gets 50 units of space on its right.
		menuTable.defaults().spaceRight(50);

		menuTable.add(vibrateButton);
		menuTable.add(soundButton);
		menuTable.add(musicButton);
		menuTable.add(aboutButton);
		menuTable.add(profileButton);
		menuTable.add(logoutButton);
		menuTable.pack();

		// The panel starts with its left edge at Counters.value, off the right side.
		// MenuPanelToggleListener slides it in by its width plus 80.
		menuTable.setPosition(Counters.value,
				settingButton.getY() - 10);
		// Both creatures live on stage2, so they draw between the lucky arena sprite and the
		// remaining sprites.
		overlaySecond = new Creature(1);
		overlaySecond.startFear(0.0f);
		overlayFirst = new Creature(7);
		overlayFirst.startFear(1.0f);
		stage2.addActor(overlaySecond);
		stage2.addActor(overlayFirst);
		// Stage actors draw in the order they are added, so settingButton covers the sliding
		// menuTable and rankButton is drawn last.
		stage.addActor(eventButton);
		stage.addActor(holder);
		stage.addActor(profileView);
		stage.addActor(coinIcon);
		stage.addActor(menuTable);
		stage.addActor(settingButton);
		stage.addActor(rankButton);

		SoundManager.getInstance().playMusic(
				SoundPaths.mainMenuMusic);

		// The jackpot query runs only when GameUtils.busy is set and a connected session exists.
		// Clearing busy means one query per time the flag is set.
		if (GameUtils.busy && Session2.loggedIn
				&& GameApp.platform.isConnected()) {
			model.sendQueryJackpot();
			GameUtils.busy = false;
		}

	}

	void showLoading() {
		GameUtils.showLoading(stage, Localization.get("loading"), true);
	}

	/**
	 * Base handling wins. Otherwise BACK opens the exit dialog and is consumed, and any other key
	 * is reported unhandled.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (super.keyDown(keycode)) {
			return true;
		} else if (keycode == Keys.BACK) {
			new ExitDialog(stage);
		} else
			return false;
		return true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Window coordinates are unprojected into the camera's world space, which flips y, so they
		// can be compared with sprite bounds.
		touchPoint.set(x, y, 0);
		camera.unproject(touchPoint);
		// A stage control under the finger claims the touch first. Then play, friend, inventory,
		// shop and lucky arena are tested in that order, and any hit claims the touch.
		if (stage.touchDown(x, y, pointer, button)) {
			return true;
		} else if (this.playSprite.isHit(touchPoint.x, touchPoint.y)) {
			return true;
		} else if (this.friendSprite
				.isHit(touchPoint.x, touchPoint.y)) {
			return true;
		} else if (this.inventorySprite.isHit(touchPoint.x,
				touchPoint.y)) {
			return true;
		} else if (this.shopSprite.isHit(touchPoint.x,
				touchPoint.y)) {
			return true;
		} else if (this.luckyArenaSprite.isHit(touchPoint.x,
				touchPoint.y)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// touchPoint is updated, but the base class receives the raw window coordinates.
		touchPoint.set(x, y, 0);
		camera.unproject(touchPoint);
		return super.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		touchPoint.set(x, y, 0);
		camera.unproject(touchPoint);
		// Every sprite gets the release point, and nothing from touchDown is checked here. The
		// method returns false whatever happened.
		this.playSprite.tap(touchPoint.x, touchPoint.y);
		this.shopSprite.tap(touchPoint.x, touchPoint.y);
		this.friendSprite.tap(touchPoint.x, touchPoint.y);
		this.inventorySprite.tap(touchPoint.x, touchPoint.y);
		this.luckyArenaSprite.tap(touchPoint.x, touchPoint.y);
		super.touchUp(x, y, pointer, button);
		return false;
	}

	/** The play sprite once the tutorial is done: the mode popup. */
	static void startTutorial(MainMenuScreen screen) {
		screen.showGamePopup();
	}

	/** The shop sprite: the shop. */
	static void startMatch(MainMenuScreen screen) {
		screen.showGameDialog();
	}

	/** The rank button: the loading panel until the ranking arrives. */
	static void startNetworkPlay(MainMenuScreen screen) {
		screen.showLoading();
	}

	/**
	 * Creates the mode popup with the HUD stage and the game. No reference is kept.
	 */
	void showGamePopup() {
		new MainMenu(stage, game);
	}

	/**
	 * Creates the shop with the HUD stage and the game. No reference is kept.
	 */
	void showGameDialog() {
		new ShopScreen2(stage, game);
	}
}
