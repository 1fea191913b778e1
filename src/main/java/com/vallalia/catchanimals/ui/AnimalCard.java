/*
 * Shows one animal as a 250 px high table panel: a hidden centered selection ring, a diamond of
 * stage-item icons and an optional localized name in the bottom-left corner. setModel throws away
 * all children and rebuilds the panel for a new model. enableName only takes effect on the next
 * setModel call, because the name is read while the panel is being built.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;

public final class AnimalCard extends Table {
	AnimalModel model;
	Image selectionCircle;
	ArrayList<ItemActor> itemIcons;
	// caption
	Label nameLabel;
	boolean showName;
	

	public AnimalCard(AnimalModel status, float x, float y, float width) {
		setPosition(x, y);
		// With a null status the card stays empty, with no background and no children, until
		// setModel is called with a model.
		if (status != null) {
			setBackground(UiSkin.getInstance().getFieldStyle().background);
			setModel(status, width);
		}
	}

	/**
	 * status must be non-null, since its id is read. The card is rebuilt from scratch: pending
	 * actions and every child, including an earlier name label, are removed first.
	 */
	public final void setModel(AnimalModel status, float width) {
		clearActions();
		clearChildren();
		setSize(width, 250);
		model = status;

		// add circle
		TextureCache cache = TextureCache.getInstance();
		selectionCircle = new Image(cache.getRegion("shop/choosing_circle.png"));
		selectionCircle.setVisible(false);
		selectionCircle.setPosition((getWidth() - selectionCircle.getWidth()) * 0.5f,
				(getHeight() - selectionCircle.getHeight()) * 0.5f);
		addActor(selectionCircle);
		// add items
		int[] itemIds = AnimalUnlocks.getStageIds(status.id);
		itemIcons = new ArrayList<ItemActor>();
		if (itemIds != null && itemIds.length > 0) {
			for (int i = 0; i < itemIds.length; i++) {
				int itemId = itemIds[i];
				ItemActor item = new ItemActor(
						TextureCache.getInstance().getRegion(
								"items/" + itemId + ".png"), itemId);
				// Icons stay unscaled here, so they are spaced wider than on the buttons: 30 px
				// sideways and 20 or 40 px up from a base of the AnimalUnlocks.getPrice value plus
				// 50.
				float currentX = (getWidth() - item.getWidth()) * 0.5f;
				float currentY = AnimalUnlocks.getPrice(status.id) + 50;
				switch (i) {
				case 0: {
					item.setPosition(currentX, currentY);
					break;
				}
				case 1: {
					item.setPosition(currentX + 30, currentY + 20);
					break;
				}
				case 2: {
					item.setPosition(currentX - 30, currentY + 20);
					break;
				}
				case 3: {
					item.setPosition(currentX, currentY + 40);
					break;
				}
				default:
					break;
				}
				itemIcons.add(item);
			}
			// Reverse order draws icon 0 on top.
			for (int i = itemIcons.size() - 1; i >= 0; i--)
				addActor(itemIcons.get(i));
			// add caption
			if (showName) {
				String name = Localization.isEnglish() ? model.englishName
						: model.localName;
				nameLabel = new Label(name, UiSkin
						.getInstance().getCaptionLabelStyle());
				nameLabel.setPosition(0, 0);
				nameLabel.setFontScale(0.8f);
				addActor(nameLabel);
			}
		}

	}

	public final void enableName() {
		showName = true;
	}
}
