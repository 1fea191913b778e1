/*
 * Builds a modal popup that shows the player's saved cards as one horizontally scrolling row of
 * InventorySlot buttons over a dimmed full-width backdrop, then adds itself to the stage and shows
 * itself. Every slot shares one SlotClickListener, and the close button goes through
 * InventoryCloseListener. With no cards the constructor returns before adding anything, so nothing
 * reaches the stage.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.android.Card;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.ProgressManager;
import com.vallalia.progress.TextureCache;

import java.util.List;

public final class InventoryDialog extends PopupGroup {

	public InventoryDialog(Stage stage) {
		List<Card> cards = ProgressManager.getCards();
		if (cards == null || cards.size() <= 0)
			return;

		final int width = Counters.value;
		
		TextureCache.getInstance();
		Image draw = new Image(TextureCache.getColorDrawable(new Color(0, 0, 0,
				0.6f)));
		draw.setSize(width, 640);
		addActor(draw);

		
		// background container
		Drawable bg = UiSkin.getInstance().getFieldStyle().background;
		
		Image dialog = new Image(bg);
		// Centres a panel 80% of the width: for width 480 it starts at x 48, is 384 wide, and is
		// 150 tall at y 245.
		dialog.setBounds((width - width*0.8f) * 0.5f, 245, width*0.8f, 150);
		addActor(dialog);
		
		// add items to scroll pane
		Table table = new Table();
		table.defaults()
				.padRight(15)
				.padTop(10).padLeft(15);

		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i);
			InventorySlot iv = new InventorySlot(i, card);
			// Names each slot by its index, counting from 0.
			iv.setName(i+"");
			iv.addListener(slotListener);
			table.add(iv);
		}

		pack();
		
		ScrollPaneStyle style = new ScrollPaneStyle();
		
		TrackingScrollPane scrollPane = new TrackingScrollPane(table, style);
		
		// Insets the pane by 10 on each side inside the panel.
		scrollPane.setBounds(dialog.getX() + 10, dialog.getY() + 10, dialog.getWidth() - 20, dialog.getHeight() -20);
		
		// Only horizontal scrolling is allowed, which matches the single row of slots.
		scrollPane.setScrollingDisabled(false,true);
		scrollPane.setThreshold(200);
		
		
		// close button at top right corner
		Button closeBt = new Button(TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png"),
				TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png"));
		
		closeBt.addListener(new InventoryCloseListener(this));

		// Centres the close button on the panel's top-right corner.
		closeBt.setPosition(dialog.getX() + dialog.getWidth() - closeBt.getWidth() * 0.5f, dialog.getY() + dialog.getHeight() - closeBt.getHeight() * 0.5f);
		
		addActor(scrollPane);
		addActor(closeBt);
		
		stage.addActor(this);
		
		show();
	}

	@Override
	public void hide() {
		super.hide();
		
		
	}
	
	/**
	 * The field initialiser runs before the constructor body, so this listener is already set when
	 * the slots are created.
	 */
	ChangeListener slotListener = new SlotClickListener(this);
}
