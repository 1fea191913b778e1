/*
 * A slot that holds one inventory item. bind shows a round animal button and the localized name
 * for the item; clicking the slot clears it through ClearSlotListener. clearSlot removes the
 * visuals, forgets the source button and notifies the server if an item was bound. isUnlocked and
 * isLocked both need a bound item and a source button, and split on AnimalUnlocks.isStatus0 for
 * the source button's model id.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.progress.ProgressManager;

public final class UserSlotButton extends Button {

	ItemInventory user;
	AnimalButton roundButton;
	
	public UserSlotButton() {
		// Empty style: the slot draws nothing of its own, only the actors that bind adds.
		super(new ButtonStyle());
		addListener(new ClearSlotListener(this));
	}
	
	public final void bind(ItemInventory info, AnimalButton button) {
		roundButton = button;
		user = info;
		// info.metaId must be a key in playerStatuses, since status is dereferenced below without
		// a check.
		AnimalModel status = ProgressManager.playerStatuses.get(info.metaId);
		// A fresh display copy with a ring and an empty caption; the source button passed in is
		// kept only as roundButton, for re-enabling and the lock checks.
		AnimalButton newAnimal = new AnimalButton(status, "mainmenu/btn_round_normal.png",
				"mainmenu/btn_round_touch.png", "");
		Table player = new Table();
		player.row();
		String name = Localization.localize(
				status.englishName,
				status.localName);
		Label nameLabel = new Label(name, UiSkin.getInstance().getCaptionLabelStyle());		
		player.add(nameLabel);
		player.pack();
		// The name table sits 100 px right of the slot origin, beside the round button.
		player.setPosition(100, 0);
		addActor(newAnimal);
		addActor(player);

	}
	
	public final boolean isEmpty() {
		return user == null;
	}
	
	public final void clearSlot() {
		clearActions();
		clearChildren();
		// After this, isUnlocked, hasFenceItem and isLocked all return false until the next bind.
		roundButton = null;
		// The unequip is sent only when something is bound, so clearing an empty slot sends nothing.
		if (user != null) {
			ServerClient.getInstance().sendSellItem(user.itemId);
		}
		user = null;
	}
	
	public final boolean isUnlocked() {
		// Uses the source button's model id, not info.metaId.
		return !isEmpty() && (roundButton != null) && (AnimalUnlocks.isStatus0(roundButton.model.id));
	}
	
	/** True when the bound item is a fence item: the same as isUnlocked. */
	public final boolean hasFenceItem() {
		return isUnlocked();
	}

	public final boolean isLocked() {
		return !isEmpty() && (roundButton != null) && !(AnimalUnlocks.isStatus0(roundButton.model.id));
	}
	
}
