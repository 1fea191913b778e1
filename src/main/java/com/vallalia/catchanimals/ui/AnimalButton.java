/*
 * Builds a skinned button for one animal. It carries a hidden selection ring centered on it, a
 * cluster of stage-item icons and a small caption under its bottom edge. The constructor lays
 * everything out once from the button's initial size. showSelectionCircle and detach toggle the
 * ring, and setDisabled grays the button. The model and the optional inventory record are stored
 * for callers to read back.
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

public final class AnimalButton extends Button {
	
	ItemInventory record;
	AnimalModel model;
	private Label captionLabel;
	Image selectionCircle;
	ArrayList<ItemActor> itemIcons;	
	
	/**
	 * Shorthand for a button with the ring, no listener and no inventory record.
	 */
	public AnimalButton(AnimalModel status, String upName, String downName, String caption) {
		this(status, null, upName, downName, true, caption, null);
	}
	
	public AnimalButton(AnimalModel status, ChangeListener listener, String upName, String downName, boolean circle, String caption, ItemInventory record) {
		super(UiSkin.createButtonStyle(upName, downName));
		if (listener != null)
			addListener(listener);
		this.record = record;
		this.model = status;
		captionLabel = new Label(caption+"", UiSkin.getInstance().getCaptionLabelStyle());
		captionLabel.setFontScale(0.7f);
		// The text is drawn at 70% font scale, so the label width is multiplied by 0.7 when
		// centering; y -10 places the caption just below the button.
		captionLabel.setPosition((getWidth()-captionLabel.getWidth()*0.7f)*0.5f,
				-10);
		//add circle
		if (circle){
			TextureCache cache = TextureCache.getInstance();
			selectionCircle = new Image(cache.getRegion("shop/choosing_circle.png"));
			selectionCircle.setVisible(false);
			// Centered against the size the Button super constructor set; the ring is not
			// re-centered if the button is resized later.
			selectionCircle.setPosition((getWidth()-selectionCircle.getWidth())*0.5f, 
					(getHeight()-selectionCircle.getHeight())*0.5f);
			addActor(selectionCircle);
		}
		//add item icons
		int[] itemIds = AnimalUnlocks.getStageIds(status.id);
		itemIcons = new ArrayList<ItemActor>();
		if (itemIds != null && itemIds.length > 0) {
			for (int i=0; i<itemIds.length; i++) {
				int itemId = itemIds[i];
				ItemActor item = new ItemActor(
						TextureCache.getInstance().getRegion("items/"+itemId+".png"),
						itemId);
				// Icons are scaled to 0.6 about their bottom-left corner, so centering uses the
				// scaled width.
				float currentX = (getWidth()-item.getWidth()*0.6f)*0.5f;
				item.setScale(0.6f);
				// The vertical base for every icon is the value AnimalUnlocks.getPrice returns for
				// this animal, plus 10.
				float currentY = AnimalUnlocks.getPrice(status.id)+10;
				// Icons 0 to 3 form a diamond: the base point, then 20 px right and 15 up, 20 px
				// left and 15 up, then 30 up on the center line; a fifth or later icon keeps its
				// default position.
				switch (i) {
					case 0: {
						item.setPosition(currentX, currentY);
						break;
					}
					case 1: {	
							item.setPosition(currentX+20, currentY+15);
							break;
					}
					case 2:{
						item.setPosition(currentX-20, currentY+15);
						break;			
					}
					case 3:{
						item.setPosition(currentX, currentY+30);
						break;
					}
					default:
						break;
				}
				itemIcons.add(item);
			}
			// Added in reverse, so icon 0 is added last and drawn above the others.
			for (int i=itemIcons.size()-1; i>=0; i--)
				addActor(itemIcons.get(i));
			// The caption is attached only when the animal has at least one stage item.
			addActor(captionLabel);
		}
	}

	@Override
	public final void setDisabled(boolean checked) {
		super.setDisabled(checked);
		// A disabled button is tinted to half brightness at full alpha; re-enabling restores
		// white.
		if (checked){
			setColor(0.5f, 0.5f, 0.5f, 1);
		} else {
			setColor(1f, 1, 1, 1);
		}
	};
	
	public final AnimalModel getModel() {
		return model;
	}
	
	public final ItemInventory getRecord() {
		return record;
	}
	
	/**
	 * Drops the selection mark, the reverse of showSelectionCircle: the inventory calls it when the
	 * slot's item goes into a tab.
	 */
	public final void detach() {
		if (selectionCircle != null)
			selectionCircle.setVisible(false);
	}

	public final void showSelectionCircle() {
		if (selectionCircle != null)
			selectionCircle.setVisible(true);
	}	
}
