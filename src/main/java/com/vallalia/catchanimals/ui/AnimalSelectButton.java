/*
 * A shop variant of the animal button. Its caption is the model's displayValue, and it always
 * carries a selection ring, which setSelected shows or hides. Layout follows AnimalButton, with
 * unscaled icons in a tighter diamond and a larger caption. record is always null, and getModel
 * and getItemId return the same model.
 */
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

public final class AnimalSelectButton extends Button {

	ItemInventory record;
	AnimalModel model;
	private Label captionLabel;
	Image selectionCircle;
	ArrayList<ItemActor> itemIcons;	

	public AnimalSelectButton(AnimalModel status, ChangeListener listener, String upName, String downName) {
		// The caption text comes from status.displayValue, so status must be non-null.
		this(status, listener, upName, downName, status.displayValue+"");
	}

	private AnimalSelectButton(AnimalModel status, ChangeListener listener,
			String upName, String downName, String caption) {
		super(UiSkin.createButtonStyle(upName, downName));
		if (listener != null)
			addListener(listener);
		this.record = null;
		this.model = status;
		captionLabel = new Label(caption + "", UiSkin.getInstance()
				.getCaptionLabelStyle());
		captionLabel.setFontScale(0.8f);
		// Centered at 80% font scale without scaling the label width, and drawn at the button's
		// bottom edge (y 0).
		captionLabel.setPosition((getWidth() - captionLabel.getWidth()) * 0.5f,
				0);
		// add circle
		TextureCache cache = TextureCache.getInstance();
		selectionCircle = new Image(cache.getRegion("shop/choosing_circle.png"));
		selectionCircle.setVisible(false);
		selectionCircle.setPosition((getWidth() - selectionCircle.getWidth()) * 0.5f,
				(getHeight() - selectionCircle.getHeight()) * 0.5f);
		addActor(selectionCircle);
		// add item icons
		int[] itemIds = AnimalUnlocks.getStageIds(status.id);
		itemIcons = new ArrayList<ItemActor>();
		if (itemIds != null && itemIds.length > 0) {
			for (int i = 0; i < itemIds.length; i++) {
				int itemId = itemIds[i];
				ItemActor item = new ItemActor(
						TextureCache.getInstance().getRegion(
								"items/" + itemId + ".png"), itemId);
				// Icons are unscaled and sit 15 px apart sideways and per step up, from a base
				// that is exactly the AnimalUnlocks.getPrice value with no offset.
				float currentX = (getWidth() - item.getWidth()) * 0.5f;
				float currentY = AnimalUnlocks.getPrice(status.id);
				switch (i) {
				case 0: {
					item.setPosition(currentX, currentY);
					break;
				}
				case 1: {
					item.setPosition(currentX + 15, currentY + 15);
					break;
				}
				case 2: {
					item.setPosition(currentX - 15, currentY + 15);
					break;
				}
				case 3: {
					item.setPosition(currentX, currentY + 30);
					break;
				}
				default:
					break;
				}
				itemIcons.add(item);
			}
			// Reverse order draws icon 0 on top; the caption is attached only when at least one
			// stage item exists.
			for (int i = itemIcons.size() - 1; i >= 0; i--)
				addActor(itemIcons.get(i));
			addActor(captionLabel);
		}

	}

	@Override
	public final void setDisabled(boolean checked) {
		super.setDisabled(checked);
		if (checked) {
			setColor(0.5f, 0.5f, 0.5f, 1);
		} else {
			setColor(1f, 1, 1, 1);
		}
	};

	public final AnimalModel getModel() {
		return model;
	}

	/** The shop's buy listeners' name for getModel. */
	public final AnimalModel getItemId() {
		return model;
	}

	/**
	 * Passing true shows the ring and false hides it.
	 */
	public final void setSelected(boolean selected) {
		if (selectionCircle != null)
			selectionCircle.setVisible(selected);
	}
}
