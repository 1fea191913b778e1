/*
 * Round button that stacks the item images for a level's stage ids and tracks an item id and a
 * level. It greys out when disabled and can send its items toward a finish point.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;

public final class ItemSlotButton extends Button {
	long itemId;
	int level;
	ArrayList<ItemActor> items;

	public ItemSlotButton(final long itemId, final int level) {
		super(UiSkin.createButtonStyle("mainmenu/btn_round_normal.png",
				"mainmenu/btn_round_touch.png"));
		this.itemId = itemId;
		this.level = level;
		int[] itemIds = AnimalUnlocks.getStageIds(level);
		items = new ArrayList<ItemActor>();
		if (itemIds == null || itemIds.length <= 0)
			return;

		for (int i = 0; i < itemIds.length; i++) {
			int id = itemIds[i];
			ItemActor item = new ItemActor(TextureCache.getInstance().getRegion(
					"items/" + id + ".png"), id);
			float offsetX = (float) (this.getWidth() - item.getWidth()) * 0.5f;
			// The vertical anchor comes from AnimalUnlocks.getPrice for the level. Only the first
			// four items get anchors, set as centre, right and up, left and up, then top.
			float offsetY = AnimalUnlocks.getPrice(level);
			switch (i) {
			case 0:
				item.setAnchor(offsetX, offsetY);
				break;
			case 1:
				item.setAnchor(offsetX + 20, offsetY + 15);
				break;
			case 2:
				item.setAnchor(offsetX - 20, offsetY + 15);
				break;
			case 3:
				item.setAnchor(offsetX, offsetY + 30);
				break;
			default:
				break;
			}
			items.add(item);
		}
		// Added in reverse order, so the first item is drawn last and sits on top.
		for (int i = items.size() - 1; i >= 0; i--)
			this.addActor(items.get(i));
	}

	@Override
	public final void setDisabled(final boolean checked) {
		super.setDisabled(checked);
		if (checked) {
			this.setColor(0.7f, 0.7f, 0.7f, 1);
		} else {
			this.setColor(1, 1, 1, 1);
			// reset items
			if(items != null){
				for(ItemActor item : items){
					item.reset();
				}
			}			
		}
	}

	/**
	 * move items to finish position 416
	 * */
	public void moveItems(float offsetX) {

		if (items != null) {
			for (ItemActor item : items) {
				item.moveNear(offsetX, 416);
			}
		}
		// Disables after moving, so a later setDisabled(false) resets the items.
		setDisabled(true);
	}

	public final long getItemId() {
		return itemId;
	}

	public final int getLevel() {
		return level;
	}
}
