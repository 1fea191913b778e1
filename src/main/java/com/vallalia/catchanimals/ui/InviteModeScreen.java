package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

/**
 * Invite mode selection overlay.
 * Same layout as PlayModeScreen; each mode button's listener receives
 * the index passed to the constructor. Tapping the backdrop dismisses it.
 */
public final class InviteModeScreen extends PopupGroup {
	public InviteModeScreen(Stage stage, int friendIndex) {
		int screenW = Counters.value;
		TextureCache cache = TextureCache.getInstance();

		Drawable bgDrawable = cache.getColorDrawable(new Color(0.0f, 0.0f,
				0.0f, 0.6f));
		// The backdrop is added first and covers the whole screen, so only taps that miss the mode
		// buttons dismiss this screen.
		Button backdrop = new Button(bgDrawable);
		backdrop.setSize(screenW, 640.0f);
		backdrop.addListener(new InviteBackListener(this));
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
		// Buttons start outside the 640-high area: Normal above at the left, Expert above past the
		// right edge, and Elite below.
		normalBtn.setPosition(0.0f, 740.0f);
		expertBtn.setPosition(screenW, 740.0f);
		eliteBtn.setPosition(centerX - eliteBtn.getWidth() * 0.5f, -500.0f);

		// Normal ends 50 left of center and Expert 50 right of it, at height 320. Width 960 with
		// 200-wide buttons gives x 230 and 530.
		MoveToAction slideLeft = Actions.moveTo(centerX - normalBtn.getWidth() - 50.0f,
				320.0f, 0.3f);
		normalBtn.addAction(slideLeft);

		MoveToAction slideRight = Actions.moveTo(centerX + 50.0f, 320.0f, 0.3f);
		expertBtn.addAction(slideRight);

		// Elite ends centered with its top edge at 320, under the other two.
		MoveToAction slideBottom = Actions.moveTo(
				centerX - eliteBtn.getWidth() * 0.5f,
				320.0f - eliteBtn.getHeight(), 0.3f);
		eliteBtn.addAction(slideBottom);

		// All three listeners get the same friendIndex. Only the listener class tells the modes
		// apart: First for Normal, Second for Expert, Third for Elite.
		normalBtn.addListener(new FirstTabListener(this, friendIndex));
		eliteBtn.addListener(new ThirdTabListener(this, friendIndex));
		expertBtn.addListener(new SecondTabListener(this, friendIndex));

		addActor(normalBtn);
		addActor(expertBtn);
		addActor(eliteBtn);

		stage.addActor(this);
		show();
	}

	/**
	 * Challenges the user in the given mode (0 Normal, 1 Expert, 2 Elite): the request goes out on
	 * its own thread, and the waiting panel shows until the match starts; cancelling it ends the
	 * wait on the server.
	 */
	static void challenge(InviteModeScreen screen, int mode, int userId) {
		GameUtils.showMessageWithListener(screen.getStage(), Localization.get("waitingforopponent"), new CloseCallback(screen));
		new Thread(new ActionRunnable(screen, mode, userId)).start();
	}

	/** Stops the screen's own running actions before it hides. */
	final void stopPingTask() {
		clearActions();
	}
}
