/*
 * On a change event, plays the ting sound and, only when ProgressManager.getCards() is not null,
 * builds an InventoryDialog for the owner's stage; the dialog is not kept here.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.progress.ProgressManager;

final class OpenPanelListener extends ChangeListener
{
	final ShopScreen2 owner;

	OpenPanelListener(ShopScreen2 _owner){
		owner =_owner;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor)
	{
		SoundManager.getInstance().playSound(SoundPaths.tingSound);

		if(ProgressManager.getCards()!=null)
		{
			new InventoryDialog(owner.getStage());
		}
	}
}
