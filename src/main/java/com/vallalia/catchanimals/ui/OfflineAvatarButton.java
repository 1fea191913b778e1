/*
 * Shows an avatar frame built from the swapped button style with the offline image, disabled, with
 * an optional portrait. A negative avatar number adds no image. setAvatar creates the image on the
 * first non-negative number and only swaps its drawable afterwards.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class OfflineAvatarButton extends Button {
	
	public OfflineAvatarButton(int avatar) {
		super(UiSkin.createSwappedButtonStyle("mainmenu/frame_avatar.png", "mainmenu/offline.png"));
		setDisabled(true);
		if (avatar >= 0) {
			avatarImage = new Image(TextureCache.getInstance().getRegion("ingame/resulttable/"+AnimalData.getAnimalName(avatar)+".png"));
			add(avatarImage);
		}
	}
	
	public void setAvatar(int avatar) {
		// Negative numbers are ignored, leaving any current portrait as it is.
		if (avatar >= 0) {
			if (avatarImage == null) {
				avatarImage = new Image(TextureCache.getInstance().getRegion("ingame/resulttable/"+AnimalData.getAnimalName(avatar)+".png"));
				add(avatarImage);
			} else {
				TextureRegion region = TextureCache.getInstance().getRegion("ingame/resulttable/"+AnimalData.getAnimalName(avatar)+".png");
				if (region != null) {
					avatarImage.setDrawable(new TextureRegionDrawable(region));
				}
			}
		}
	}
	
	Image avatarImage;
}
