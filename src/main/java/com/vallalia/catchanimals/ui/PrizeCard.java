package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

/**
 * Prize tile whose caption always reads first place ("1ST " plus the localized word), whatever
 * prize it shows.
 */
public final class PrizeCard extends Group{
	Image image;
	Button button;
	Label label;
	
	public PrizeCard(){
		image = new Image(TextureCache.getInstance().getRegion("auction/default.png"));
		button = new Button(image, UiSkin.createButtonStyle("auction/frame.png", "auction/frame.png"));
		label = new Label("1ST "+Localization.get("prize"), UiSkin.getInstance().getCaptionLabelStyle());
		label.d(button.j());
		label.a(1);
		label.a(0, button.k() - label.k() * 0.6f);
		c(button.j(), button.k());
		c(button);
		c(label);
		label.a(0, button.k() - label.k() * 0.5f);
	}
	
	
	/**
	 * A null region from getFileRegion leaves the current image unchanged, so a bad path keeps
	 * auction/default.png or the last image set.
	 */
	public final void setImage(String path){
		TextureRegion newTexture = TextureCache.getInstance().getFileRegion(path);
		if(newTexture != null){
			image.a(new TextureRegionDrawable(newTexture));
		}
	}
}
