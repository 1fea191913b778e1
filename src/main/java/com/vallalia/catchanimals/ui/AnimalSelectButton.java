package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;

/**
 * Selectable animal button. The caption is status.displayValue, and the circle is always built and
 * hidden until setSelected(true).
 */
public final class AnimalSelectButton extends Button {

	ItemInventory record;
	AnimalModel model;
	private Label captionLabel;
	Image selectionCircle;
	ArrayList<ItemActor> itemIcons;	

	public AnimalSelectButton(AnimalModel status, ChangeListener listener, String upName, String downName) {
		// status must be non-null. displayValue is read before the other constructor runs.
		this(status, listener, upName, downName, status.displayValue+"");
	}

	private AnimalSelectButton(AnimalModel status, ChangeListener listener,
			String upName, String downName, String caption) {
		super(UiSkin.createButtonStyle(upName, downName));
		if (listener != null)
			a(listener);
		// This button never carries an ItemInventory.
		this.record = null;
		this.model = status;
		captionLabel = new Label(caption + "", UiSkin.getInstance()
				.getCaptionLabelStyle());
		captionLabel.i(0.8f);
		captionLabel.a((j() - captionLabel.j()) * 0.5f,
				0);
		// add circle
		TextureCache cache = TextureCache.getInstance();
		selectionCircle = new Image(cache.getRegion("shop/choosing_circle.png"));
		selectionCircle.a(false);
		selectionCircle.a((j() - selectionCircle.j()) * 0.5f,
				(k() - selectionCircle.k()) * 0.5f);
		c(selectionCircle);
		// add item icons
		int[] itemIds = AnimalUnlocks.getStageIds(status.id);
		itemIcons = new ArrayList<ItemActor>();
		if (itemIds != null && itemIds.length > 0) {
			for (int i = 0; i < itemIds.length; i++) {
				int itemId = itemIds[i];
				ItemActor item = new ItemActor(
						TextureCache.getInstance().getRegion(
								"items/" + itemId + ".png"), itemId);
				float currentX = (j() - item.j()) * 0.5f;
				// No extra offset and ±15/+15/+30 spacing, tighter than the other cards, e.g.
				// getPrice 40 gives 40, 55 and 70.
				float currentY = AnimalUnlocks.getPrice(status.id);
				switch (i) {
				case 0: {
					item.a(currentX, currentY);
					break;
				}
				case 1: {
					item.a(currentX + 15, currentY + 15);
					break;
				}
				case 2: {
					item.a(currentX - 15, currentY + 15);
					break;
				}
				case 3: {
					item.a(currentX, currentY + 30);
					break;
				}
				default:
					break;
				}
				itemIcons.add(item);
			}
			// Reverse order puts icon 0 last. The caption is added only when icons exist.
			for (int i = itemIcons.size() - 1; i >= 0; i--)
				c(itemIcons.get(i));
			c(captionLabel);
		}

	}

	@Override
	public final void d(boolean checked) {
		super.d(checked);
		if (checked) {
			b(0.5f, 0.5f, 0.5f, 1);
		} else {
			b(1f, 1, 1, 1);
		}
	};

	public final AnimalModel getModel() {
		return model;
	}

	public final void setSelected(boolean selected) {
		if (selectionCircle != null)
			selectionCircle.a(selected);
	}
}
