/*
 * On a change event, plays the ting sound, calls vibrate(20), and, when the shop owner has a
 * selected button, adds a BuyDialog for that button's item to the owner's stage, passing along the
 * owner's cancelListener.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class DialogOpenListener extends ChangeListener
{
	final ShopScreen2 owner;

	DialogOpenListener(ShopScreen2 _owner){
		owner =_owner;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor)
	{
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		GameUtils.vibrate(20);

		if(owner.selectedButton!=null)
		{
			BuyDialog dialog = new BuyDialog(owner.selectedButton.getItemId(),owner.cancelListener);
			owner.getStage().addActor(dialog);
		}
	}
}
