package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;
import com.vallalia.network.model.Event;

import java.util.List;

/**
 * Modal event list. The constructor builds it, adds it to the stage and shows it.
 */
public final class EventPopup extends PopupGroup {
	Stage stage;

	public EventPopup(List<Event> eventsList, Stage stage) {
		int viewportWidth = Counters.value;

		this.stage = stage;
		// A 60% black backdrop behind the popup.
		Drawable blackOverlay = TextureCache.getInstance().getColorDrawable(new Color(0.0F,
				0.0F, 0.0F, 0.6F));

		Button overlayButton = new Button(blackOverlay);

		overlayButton.c(viewportWidth, 640.0F);
		// Tapping the backdrop closes the popup silently; the close button plays a sound.
		overlayButton.a(new EventDismissListener(this));
		c(overlayButton);

		TextureRegion eventTex = TextureCache.getInstance().getRegion(
				"mainmenu/event.png");

		Image titleImage = new Image(eventTex);

		Drawable popupPatch = UiSkin.getInstance().getFieldStyle().d;

		Image popupBg = new Image(popupPatch);

		// Centres a 600-wide box, e.g. x is 200 for a 1000-wide viewport.
		popupBg.a((viewportWidth - 600) * 0.5F, 10.0F, 600.0F, 520.0F);
		c(popupBg);

		Table contentTable = new Table();

		contentTable.I().i(5.0F).f(10.0F)
				.g(5.0F);

		// One row per event, 600 wide, with its description localized from the two text fields.
		for (Event event : eventsList) {
			contentTable.H();

			String eventDescription = Localization
					.localize(event.descevent, event.desceventvn);

			Label eventLabel = new Label(eventDescription, UiSkin.getInstance()
					.getTitleLabelStyle());

			eventLabel.w();
			contentTable.e(eventLabel)
					.a(600.0F);
		}

		// Pad with blank rows so the list always has at least six entries.
		for (int i = eventsList.size(); i < 6; i++) {
			contentTable.H();

			Label placeholderLabel = new Label(" ", UiSkin.getInstance().getTitleLabelStyle());

			placeholderLabel.w();
			contentTable.e(placeholderLabel)
					.a(600.0F);
		}

		Q();
		float titleX = (viewportWidth - titleImage.j()) * 0.5F;
		float titleY = popupBg.i() + popupBg.k() - 10.0F;

		titleImage.a(titleX, titleY);

		ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();

		TrackingScrollPane scrollPane = new TrackingScrollPane(contentTable,
				scrollStyle);

		scrollPane.a(popupBg.h() + 10.0F,
				popupBg.i() + 10.0F,
				popupBg.j() - 20.0F,
				popupBg.k() - 20.0F);
		scrollPane.a(true, false);

		Drawable closeNormal = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable closeTouch = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
		Button closeButton = new Button(closeNormal, closeTouch);

		closeButton.a(new EventDismissSoundListener(this));
		float closeX = popupBg.h() + popupBg.j() - closeButton.j() * 0.5F;
		float closeY = popupBg.i() + popupBg.k() - closeButton.k() * 0.5F;

		closeButton.a(closeX, closeY);

		c(scrollPane);
		c(closeButton);
		// show comes after stage.a(this), since show calls d() without a null check.
		stage.a(this);
		c(titleImage);
		show();
	}
}
