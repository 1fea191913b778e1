/*
 * A popup that adds itself to the given stage, shows itself and plays the start sound. It shows a
 * rotating aura behind a 400 by 150 panel, a cup rising out of the panel and a localized caption.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class RulesDialog extends PopupGroup {

	public RulesDialog(Stage ui) {
		//background
		int boardWidth = Counters.value;
		TextureCache cache = TextureCache.getInstance();
		// add background aura
		Image bgAura = new Image(cache.getRegion("login/aura.png"));
		bgAura.setSize(Counters.value, Counters.value);
		// The origin is set at the center, so the endless 360-degree turn every 10 s spins the
		// aura in place.
		bgAura.setOrigin(bgAura.getWidth() * 0.5f,
				bgAura.getHeight() * 0.5f);
		bgAura.setPosition((Counters.value - bgAura.getWidth()) * 0.5f,
				(640 - bgAura.getHeight()) * 0.5f);
		bgAura.addAction(Actions.forever(Actions.rotateBy(360f, 10f)));
		addActor(bgAura);
		// pop background
		Image popBase = new Image(UiSkin.getInstance().getDrawable("pop_base"));
		popBase.setSize(400, 150);
		// Centered on the board: for a 480-wide board the panel sits at x 40, y 245.
		popBase.setPosition((boardWidth - popBase.getWidth()) * 0.5f, (640 - popBase.getHeight()) * 0.5f);
		addActor(popBase);
		// cup
		Image cup = new Image(cache.getRegion("ingame/cup.png"));
		cup.setPosition((boardWidth - cup.getWidth()) * 0.5f,
				popBase.getY() + popBase.getHeight() * 0.6f);
		addActor(cup);

		// add caption
		Label caption = new Label(Localization.get("yourule"),
				UiSkin.getInstance().getCaptionLabelStyle());
		// Alignment 1 centers the text, and with the width set to the full board the caption is
		// centered horizontally.
		caption.setAlignment(1);
		caption.setWidth(Counters.value);
		caption.setPosition(0,
				popBase.getY() + 40);
		addActor(caption);
		// show popup
		ui.addActor(this);
		show();
		SoundManager.getInstance().playSound(SoundPaths.startGoSound);
	}

}
