/*
 * Builds a modal panel listing the given events and shows it as soon as it is constructed. A
 * translucent full-screen button closes the panel on tap. A 600 by 520 frame holds a vertically
 * scrolling list of wrapped, localized descriptions, and a close button sits on the frame's
 * top-right corner. Both close paths go through the hide inherited from PopupGroup, which fades
 * the panel out and removes it along with its stage listeners.
 */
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

public final class EventPopup extends PopupGroup {
	Stage stage;

	public EventPopup(List<Event> eventsList, Stage stage) {
		// Used as the screen width here, and it is paired with a fixed height of 640 throughout.
		int viewportWidth = Counters.value;

		this.stage = stage;
		Drawable blackOverlay = TextureCache.getInstance().getColorDrawable(new Color(0.0F,
				0.0F, 0.0F, 0.6F));

		Button overlayButton = new Button(blackOverlay);

		overlayButton.setSize(viewportWidth, 640.0F);
		overlayButton.addListener(new EventDismissListener(this));
		addActor(overlayButton);

		TextureRegion eventTex = TextureCache.getInstance().getRegion(
				"mainmenu/event.png");

		Image titleImage = new Image(eventTex);

		Drawable popupPatch = UiSkin.getInstance().getFieldStyle().background;

		Image popupBg = new Image(popupPatch);

		// Centres the 600-wide frame horizontally: with a width of 800 it starts at x = 100, with
		// its bottom at y = 10.
		popupBg.setBounds((viewportWidth - 600) * 0.5F, 10.0F, 600.0F, 520.0F);
		addActor(popupBg);

		Table contentTable = new Table();

		contentTable.defaults().padRight(5.0F).padTop(10.0F)
				.padLeft(5.0F);

		for (Event event : eventsList) {
			contentTable.row();

			// Both description fields of the event go to Localization.localize, and the returned
			// text is what the label shows.
			String eventDescription = Localization
					.localize(event.descevent, event.desceventvn);

			Label eventLabel = new Label(eventDescription, UiSkin.getInstance()
					.getTitleLabelStyle());

			eventLabel.setWrap(true);
			// Wrapping needs a fixed cell width so the label can work out its height; 600 matches
			// the frame width.
			contentTable.add(eventLabel)
					.width(600.0F);
		}

		// Pad with blank rows so the list always has at least six entries.
		for (int i = eventsList.size(); i < 6; i++) {
			// An empty list gives six blank rows, and a list of six or more events adds none.
			contentTable.row();

			Label placeholderLabel = new Label(" ", UiSkin.getInstance().getTitleLabelStyle());

			placeholderLabel.setWrap(true);
			contentTable.add(placeholderLabel)
					.width(600.0F);
		}

		// Here pack sizes the popup group itself, not the content table, which the scroll pane
		// lays out.
		pack();
		// Centres the title and puts its bottom 10 below the frame's top edge, so the two overlap:
		// the frame top is 10 + 520 = 530, so titleY = 520.
		float titleX = (viewportWidth - titleImage.getWidth()) * 0.5F;
		float titleY = popupBg.getY() + popupBg.getHeight() - 10.0F;

		titleImage.setPosition(titleX, titleY);

		ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();

		TrackingScrollPane scrollPane = new TrackingScrollPane(contentTable,
				scrollStyle);

		// Inset by 10 on each side of the frame, which gives a 580 by 500 viewport starting at y =
		// 20; horizontal scrolling is then switched off, so only the list scrolls vertically.
		scrollPane.setBounds(popupBg.getX() + 10.0F,
				popupBg.getY() + 10.0F,
				popupBg.getWidth() - 20.0F,
				popupBg.getHeight() - 20.0F);
		scrollPane.setScrollingDisabled(true, false);

		Drawable closeNormal = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable closeTouch = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
		Button closeButton = new Button(closeNormal, closeTouch);

		closeButton.addListener(new EventDismissSoundListener(this));
		// Centred on the frame's top-right corner, so half the button hangs outside the frame in
		// each direction.
		float closeX = popupBg.getX() + popupBg.getWidth() - closeButton.getWidth() * 0.5F;
		float closeY = popupBg.getY() + popupBg.getHeight() - closeButton.getHeight() * 0.5F;

		closeButton.setPosition(closeX, closeY);

		// The order of addActor calls sets the draw order: overlay, frame, scroll pane, close
		// button, and last the title on top.
		addActor(scrollPane);
		addActor(closeButton);
		// Must come before show, which calls getStage to attach the back-key and event-swallowing
		// listeners.
		stage.addActor(this);
		addActor(titleImage);
		show();
	}
}
