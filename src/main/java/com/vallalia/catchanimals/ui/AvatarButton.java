/*
 * Wraps an animal portrait in the avatar frame button, building the portrait path from the animal
 * name that AnimalData gives for the avatar number. setAvatar rebuilds the same path and swaps the
 * drawable in place, keeping the old portrait when the cache returns null for that path.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class AvatarButton extends Button {

	public AvatarButton(int avatar) {
		super(UiSkin.createButtonStyle("mainmenu/frame_avatar.png", "mainmenu/frame_avatar.png"));
		avatarImage = new Image(TextureCache.getInstance().getRegion("ingame/resulttable/"+AnimalData.getAnimalName(avatar)+".png"));
		add(avatarImage);
	}
	
	public void setAvatar(int avatar) {
		TextureRegion region = TextureCache.getInstance().getRegion("ingame/resulttable/"+AnimalData.getAnimalName(avatar)+".png");
		if (region != null) {
			avatarImage.setDrawable(new TextureRegionDrawable(region));
		}
	}
	
	Image avatarImage;

}
