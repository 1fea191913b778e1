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

/**
 * Table card for one AnimalModel. A null status at construction leaves it empty, with no
 * background drawable.
 */
public final class AnimalCard extends Table {
	AnimalModel model;
	Image selectionCircle;
	ArrayList<ItemActor> itemIcons;
	// caption
	Label nameLabel;
	boolean showName;
	

	public AnimalCard(AnimalModel status, float x, float y, float width) {
		a(x, y);
		if (status != null) {
			a(UiSkin.getInstance().getFieldStyle().d);
			setModel(status, width);
		}
	}

	public final void setModel(AnimalModel status, float width) {
		// Each call builds a new circle, icon list and label, so setModel can switch the card to
		// another animal.
		c();
		v();
		c(width, 250);
		model = status;

		// add circle
		TextureCache cache = TextureCache.getInstance();
		selectionCircle = new Image(cache.getRegion("shop/choosing_circle.png"));
		selectionCircle.a(false);
		selectionCircle.a((j() - selectionCircle.j()) * 0.5f,
				(k() - selectionCircle.k()) * 0.5f);
		c(selectionCircle);
		// add items
		int[] itemIds = AnimalUnlocks.getStageIds(status.id);
		itemIcons = new ArrayList<ItemActor>();
		if (itemIds != null && itemIds.length > 0) {
			for (int i = 0; i < itemIds.length; i++) {
				int itemId = itemIds[i];
				ItemActor item = new ItemActor(
						TextureCache.getInstance().getRegion(
								"items/" + itemId + ".png"), itemId);
				float currentX = (j() - item.j()) * 0.5f;
				// Offset is +50, with ±30/+20/+40 spacing, e.g. getPrice 40 gives y values 90, 110
				// and 130.
				float currentY = AnimalUnlocks.getPrice(status.id) + 50;
				// Positions exist for indices 0 to 3 only.
				switch (i) {
				case 0: {
					item.a(currentX, currentY);
					break;
				}
				case 1: {
					item.a(currentX + 30, currentY + 20);
					break;
				}
				case 2: {
					item.a(currentX - 30, currentY + 20);
					break;
				}
				case 3: {
					item.a(currentX, currentY + 40);
					break;
				}
				default:
					break;
				}
				itemIcons.add(item);
			}
			for (int i = itemIcons.size() - 1; i >= 0; i--)
				c(itemIcons.get(i));
			// add caption
			if (showName) {
				String name = Localization.isEnglish() ? model.englishName
						: model.localName;
				nameLabel = new Label(name, UiSkin
						.getInstance().getCaptionLabelStyle());
				nameLabel.a(0, 0);
				nameLabel.i(0.8f);
				c(nameLabel);
			}
		}

	}

	public final void enableName() {
		showName = true;
	}
}
