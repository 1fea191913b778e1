/*
 * Builds a popup on the given stage with a dimmed full-width backdrop that hides it when tapped,
 * and Normal, Expert and Elite buttons that slide into a fixed layout over 0.3 seconds. Each
 * button's listener shows a waiting message bound to the one matchCallback and sends selection
 * code 0, 1 or 2. The constructor adds the popup to the stage and shows it, so constructing one
 * displays it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

/**
 * Game mode selection overlay.
 * Presents three game modes: Normal, Expert, and Elite. Each mode sends
 * a server selection code and shows a waiting dialog. Tapping the backdrop
 * dismisses the screen.
 */
public final class ModeSelectScreen extends PopupGroup {

	CancelCallback matchCallback;

	public ModeSelectScreen(Stage stage) {
		// Assigned first and shared by all three mode listeners, which read it on every tap.
		this.matchCallback = new MatchStartCallback(this);

		int screenW = Counters.value;
		TextureCache cache = TextureCache.getInstance();

		Drawable bgDrawable = cache.getColorDrawable(new Color(0.0f, 0.0f,
				0.0f, 0.6f));
		Button backdrop = new Button(bgDrawable);
		backdrop.setSize(screenW, 640.0f);
		backdrop.addListener(new ModeBackListener(this));
		addActor(backdrop);

		ButtonStyle normalStyle = UiSkin.createButtonStyle("mode/norm.png",
				"mode/norm_tap.png");
		Button normalBtn = new Button(normalStyle);

		ButtonStyle expertStyle = UiSkin.createButtonStyle("mode/expert.png",
				"mode/expert_tap.png");
		Button expertBtn = new Button(expertStyle);

		ButtonStyle eliteStyle = UiSkin.createButtonStyle("mode/elite.png",
				"mode/elite_tap.png");
		Button eliteBtn = new Button(eliteStyle);

		float centerX = screenW * 0.5f;
		// Buttons start outside the 640-high backdrop: Normal and Expert above it at y 740, from
		// the left and right edges, and Elite below it at y -500.
		normalBtn.setPosition(0.0f, 740.0f);
		expertBtn.setPosition(screenW, 740.0f);
		eliteBtn.setPosition(centerX - eliteBtn.getWidth() * 0.5f, -500.0f);

		// All three moves use btnY; for example, with screenW 960, Expert ends at x 530, Normal's
		// right edge at 430, and Elite's top at 320.
		float btnY = 320.0f;
		MoveToAction slideLeft = Actions.moveTo(centerX - normalBtn.getWidth() - 50.0f,
				btnY, 0.3f);
		normalBtn.addAction(slideLeft);

		MoveToAction slideRight = Actions.moveTo(centerX + 50.0f, btnY, 0.3f);
		expertBtn.addAction(slideRight);

		MoveToAction slideBottom = Actions.moveTo(
				centerX - eliteBtn.getWidth() * 0.5f,
				btnY - eliteBtn.getHeight(), 0.3f);
		eliteBtn.addAction(slideBottom);

		normalBtn.addListener(new NormalModeListener(this));
		eliteBtn.addListener(new EliteModeListener(this));
		expertBtn.addListener(new ExpertModeListener(this));

		addActor(normalBtn);
		addActor(expertBtn);
		addActor(eliteBtn);

		stage.addActor(this);
		show();
	}
}
