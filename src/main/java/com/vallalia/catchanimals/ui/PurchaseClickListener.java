/*
 * On a change event, plays the ting sound and checks the owner's selected item against
 * Session2.serverInfo.lastSeen. If the price is at or below that value it sends sendUseCoupon with
 * the item id, so a price of 100 against 100 is sent; otherwise it opens a ConfirmDialog with the
 * localized "notenoughken" text and the owner's detailListener.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.network.model.AnimalModel;

final class PurchaseClickListener extends ChangeListener
{
	final ShopScreen2 owner;

	PurchaseClickListener(ShopScreen2 _owner)
	{
		owner=_owner;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor)
	{
		SoundManager.getInstance().playSound(SoundPaths.tingSound);

		if(owner.selectedButton!=null) {

			AnimalModel animal = owner.selectedButton.getItemId();
			// Nothing happens when either no button is selected or it has no item.
			if(animal!=null) {

				if(animal.price <= Session2.serverInfo.lastSeen){
					ServerClient.getInstance();
					ServerClient.sendUseCoupon(animal.id);
				}else{
					new ConfirmDialog(Localization.get("notenoughken"), "", owner.getStage(), owner.detailListener);
				}
			}
		}
	}
}
