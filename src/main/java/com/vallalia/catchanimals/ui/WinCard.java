/*
 * Shows a framed image button with an aura image behind it, a "win" image pinned so its top edge
 * is at y = 200, and a shortened name drawn over the button. setImage replaces the button's image
 * when the texture lookup succeeds.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class WinCard extends Table{

	Image image;
	Button button;
	Label nameLabel;
	
	public WinCard(String name){
		Image aura = new Image(TextureCache.getInstance().getRegion("login/aura.png"));
		aura.setSize(300, 300);
		// At 300×300 with an offset of −50, the aura's centre lands at (100, 100).
		aura.setPosition(-50, -50);
		addActor(aura);
		
		Image win = new Image(TextureCache.getInstance().getRegion("auction/win.png"));
		// Subtracting the image height puts its top edge at y = 200, whatever its size.
		win.setPosition(0, 200 - win.getHeight());
		addActor(win);
		
		image = new Image(TextureCache.getInstance().getRegion("auction/default.png"));
		button = new Button(image, UiSkin.createButtonStyle("auction/frame.png", "auction/frame_tab.png"));
		// Names longer than 10 characters are cut to 7 characters plus "...", so the result is at
		// most 10 characters.
		if(name.length() > 10){
			name = name.substring(0, 7) + "...";
		}
		
		nameLabel = new Label(name, UiSkin.getInstance().getCaptionLabelStyle());
		nameLabel.setWidth(button.getWidth());
		nameLabel.setAlignment(1);
		nameLabel.setPosition(0, 30);
		
		row();
		// The button is the only table cell. The aura and win image were added earlier, so they
		// draw beneath it, and the name label is added afterwards, so it draws above it.
		add(button);
		
		addActor(nameLabel);
	}
	
	public final void setImage(String path){
		TextureRegion newTexture = TextureCache.getInstance().getFileRegion(path);
		// If getFileRegion returns null, the default image stays.
		if(newTexture != null){
			image.setDrawable(new TextureRegionDrawable(newTexture));
		}
	}
}
