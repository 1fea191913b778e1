/*
 * Builds the level-select screen. Horizontally scrolling pages hold 36 level buttons, grouped as
 * four worlds of nine in a 3x3 grid. There is also a back button and a tutorial button. Buttons
 * for unlocked levels share one click listener, which starts the level. The back button, the
 * tutorial button and the BACK key go through the Runnable fields created in the constructor.
 * Those open MainMenuScreen, GameScreen and GameScreen2.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.ui.LevelButton;
import com.vallalia.catchanimals.ui.ScrollArea;
import com.vallalia.progress.TextureCache;
import com.vallalia.core.data.LevelProgress;

public final class LevelSelectScreen extends GameScreen3 {
	/**
	 * One listener instance serves every unlocked level button; it tells them apart by the clicked
	 * actor's name.
	 */
	ChangeListener levelClickListener;
	Runnable openLevelTask;
	Runnable openShopTask;
	Runnable openStoreTask;

	public LevelSelectScreen(GameApp game) {
		super(game);
		levelClickListener = new LevelClickListener(this);
		// The tasks are built once here and reused by each listener and by keyDown, so show() may
		// be called again without making new ones.
		openLevelTask = new OpenLevelTask(this);
		openShopTask = new OpenShopTask(this);
		openStoreTask = new OpenStoreTask(this);
	}

	@Override
	public void show() {
		super.show();
		// Level index i (0-based) gets a playable button only when i < progress. With progress 4,
		// levels 1 to 4 are playable and 5 to 36 show locked placeholders.
		int progress = LevelProgress.getUnlockedLevelCount();
		// Counters.value is used as the screen width: it sizes the background, the scroll area and
		// each world page, and places the back button at the right edge.
		int levelCount = Counters.value;

		Image background = new Image(
				TextureCache.getInstance().getRegion(
						"select_level/bg.jpg"));
		background.setSize(levelCount, 640);
		background.setPosition(0, 0);
		stage.addActor(background);

		ScrollPaneStyle style = new ScrollPaneStyle();
		Table table = new Table();
		ScrollArea scrollArea = new ScrollArea(table, style);
		// The scroll area starts 100 units up and is 640 high, the same height as each world page.
		scrollArea.setBounds(0, 100, levelCount, 640);
		scrollArea.useVerticalFill();

		Table worldTable = new Table();
		worldTable.defaults().padLeft(10).padRight(10).padBottom(10);
		worldTable.row();
		// The world title spans all three button columns, above the three rows of the grid.
		worldTable.add(
				new Label((Localization.get("world") + " " + 1), UiSkin.getInstance().getCaptionLabelStyle()))
				.colspan(Integer.valueOf(3));
		worldTable.row();
		for (int i = 0; i < 3; i++) {
			// The LevelButton for level i + 1 carries that level's stored record and the shared
			// click listener.
			if (i < progress) {
				worldTable.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				// The no-argument LevelButton stands in for a locked level and has no click
				// listener attached here.
				worldTable.add(new LevelButton());
			}
		}
		worldTable.row();

		for (int i = 3; i < 6; i++) {
			if (i < progress) {
				worldTable.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable.add(new LevelButton());
			}
		}
		worldTable.row();

		for (int i = 6; i < 9; i++) {
			if (i < progress) {
				worldTable.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable.add(new LevelButton());
			}
		}

		Table worldTable2 = new Table();
		worldTable2.defaults().padLeft(10).padRight(10).padBottom(10);
		worldTable2.row();
		worldTable2.add(
				new Label((Localization.get("world") + " " + 2), UiSkin.getInstance().getCaptionLabelStyle()))
				.colspan(Integer.valueOf(3));
		worldTable2.row();

		for (int i = 9; i < 12; i++) {
			if (i < progress) {
				worldTable2.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable2.add(new LevelButton());
			}
		}
		worldTable2.row();

		for (int i = 12; i < 15; i++) {
			if (i < progress) {
				worldTable2.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable2.add(new LevelButton());
			}
		}
		worldTable2.row();

		for (int i = 15; i < 18; i++) {
			if (i < progress) {
				worldTable2.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable2.add(new LevelButton());
			}
		}

		Table worldTable3 = new Table();
		worldTable3.defaults().padLeft(10).padRight(10).padBottom(10);
		worldTable3.row();
		worldTable3.add(
				new Label((Localization.get("world") + " " + 3), UiSkin.getInstance().getCaptionLabelStyle()))
				.colspan(Integer.valueOf(3));
		worldTable3.row();

		for (int i = 18; i < 21; i++) {
			if (i < progress) {
				worldTable3.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable3.add(new LevelButton());
			}
		}
		worldTable3.row();

		for (int i = 21; i < 24; i++) {
			if (i < progress) {
				worldTable3.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable3.add(new LevelButton());
			}
		}
		worldTable3.row();

		for (int i = 24; i < 27; i++) {
			if (i < progress) {
				worldTable3.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable3.add(new LevelButton());
			}
		}

		Table worldTable4 = new Table();
		worldTable4.defaults().padLeft(10).padRight(10).padBottom(10);
		worldTable4.row();
		worldTable4.add(
				new Label((Localization.get("world") + " " + 4), UiSkin.getInstance().getCaptionLabelStyle()))
				.colspan(Integer.valueOf(3));
		worldTable4.row();

		for (int i = 27; i < 30; i++) {
			if (i < progress) {
				worldTable4.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable4.add(new LevelButton());
			}
		}
		worldTable4.row();

		for (int i = 30; i < 33; i++) {
			if (i < progress) {
				worldTable4.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable4.add(new LevelButton());
			}
		}
		worldTable4.row();

		for (int i = 33; i < 36; i++) {
			if (i < progress) {
				worldTable4.add(new LevelButton(i + 1,
						LevelProgress.getLevelRecord((i + 1)), levelClickListener));
			} else {
				worldTable4.add(new LevelButton());
			}
		}

		// The four pages go into one row of the scrolled table, each one screen wide, so scrolling
		// moves across the worlds side by side.
		table.add(worldTable).width(levelCount).height((float) 640);
		table.add(worldTable2).width(levelCount).height((float) 640);
		table.add(worldTable3).width(levelCount).height((float) 640);
		table.add(worldTable4).width(levelCount).height((float) 640);

		stage.addActor(scrollArea);

		Button backButton = new Button(TextureCache
				.getInstance().getNamedRegionDrawable("back.png"), TextureCache
				.getInstance().getNamedRegionDrawable("back_tap.png"));
		// The back button sits in the top-right corner, inset by its own width and height so it
		// stays fully on screen.
		backButton.setPosition(levelCount - backButton.getWidth(), 640 - backButton.getHeight());
		backButton.addListener(new BackButtonListener(this));
		
		// Add tutorial button
		Button tutorialButton = new Button(
				TextureCache.getInstance().getNamedRegionDrawable("ingame/tutorial.png"),
				TextureCache.getInstance().getNamedRegionDrawable("ingame/tutorial_tap.png"));
		// The tutorial button sits in the top-left corner.
		tutorialButton.setPosition(0, 640 - tutorialButton.getHeight());
		tutorialButton.addListener(new TutorialButtonListener(this));
		stage.addActor(tutorialButton);

		// The back button is added last, so it is drawn above everything else on the stage.
		stage.addActor(backButton);	
		
		SoundManager sm = SoundManager.getInstance();
		// The menu music starts only if it is not already playing, so it does not restart when
		// coming back to this screen.
		if (!sm.isMusicPlaying(SoundPaths.mainMenuMusic)){
			sm.playMusic(SoundPaths.mainMenuMusic);
		}
		// Players who are not logged in get the localized "notaddcoins" notice on entry.
		if (!Session2.loggedIn){
			GameUtils.showLoading(stage, Localization.get("notaddcoins"));
		}
	}

	@Override
	public boolean keyDown(int i) {
		// The parent's handling always runs first and its return value is ignored; this method
		// returns true only for BACK.
		super.keyDown(i);
		boolean ret = false;
		switch (i){
		case Keys.BACK:
			// Unlike the back button, the key runs the task at once instead of posting it.
			openStoreTask.run();
			ret = true;
			break;
		}
		return ret;
	}
}
