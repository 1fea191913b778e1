/*
 * Shows a framed image button of fixed size, with a caption that combines "1ST" and the localized
 * "prize" text. setImage replaces the button's image when the texture lookup succeeds.
 */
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

public final class PrizeCard extends Group{
	Image image;
	Button button;
	Label label;
	
	public PrizeCard(){
		image = new Image(TextureCache.getInstance().getRegion("auction/default.png"));
		button = new Button(image, UiSkin.createButtonStyle("auction/frame.png", "auction/frame.png"));
		label = new Label("1ST "+Localization.get("prize"), UiSkin.getInstance().getCaptionLabelStyle());
		label.setWidth(button.getWidth());
		label.setAlignment(1);
		label.setPosition(0, button.getHeight() - label.getHeight() * 0.6f);
		// The group takes the button's size, so parents lay it out by the button's bounds.
		setSize(button.getWidth(), button.getHeight());
		addActor(button);
		addActor(label);
		// This final position puts the label's vertical middle on the button's top edge. For
		// example, with a 200-high button and a 40-high label, y = 200 − 20 = 180.
		label.setPosition(0, button.getHeight() - label.getHeight() * 0.5f);
	}
	
	
	/**
	 * If getFileRegion returns null, the current image stays.
	 */
	public final void setImage(String path){
		TextureRegion newTexture = TextureCache.getInstance().getFileRegion(path);
		if(newTexture != null){
			image.setDrawable(new TextureRegionDrawable(newTexture));
		}
	}
}
