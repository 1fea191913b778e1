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

	/**
	 * The constructor adds the dialog to ui, shows it and plays startGoSound, so creating it is
	 * enough to display it.
	 */
	public RulesDialog(Stage ui) {
		//background
		int boardWidth = Counters.value;
		TextureCache cache = TextureCache.getInstance();
		// add background aura
		Image bgAura = new Image(cache.getRegion("login/aura.png"));
		// Counters.value is used for both sizes, then the aura is centred against it and the 640
		// height.
		bgAura.c(Counters.value, Counters.value);
		bgAura.e(bgAura.j() * 0.5f,
				bgAura.k() * 0.5f);
		bgAura.a((Counters.value - bgAura.j()) * 0.5f,
				(640 - bgAura.k()) * 0.5f);
		bgAura.a(Actions.c(Actions.b()));
		c(bgAura);
		// pop background
		Image popBase = new Image(UiSkin.getInstance().getDrawable("pop_base"));
		popBase.c(400, 150);
		popBase.a((boardWidth - popBase.j()) * 0.5f, (640 - popBase.k()) * 0.5f);
		c(popBase);
		// cup
		Image cup = new Image(cache.getRegion("ingame/cup.png"));
		cup.a((boardWidth - cup.j()) * 0.5f,
				popBase.i() + popBase.k() * 0.6f);
		c(cup);

		// add caption
		Label caption = new Label(Localization.get("yourule"),
				UiSkin.getInstance().getCaptionLabelStyle());
		caption.a(1);
		caption.d(Counters.value);
		// x starts at 0, and y is 40 above popBase.i().
		caption.a(0,
				popBase.i() + 40);
		c(caption);
		// show popup
		ui.a(this);
		show();
		SoundManager.getInstance().playSound(SoundPaths.startGoSound);
	}

}
