/*
 * Builds an auction listing card from one AuctionPrize: a framed button showing a placeholder
 * image, the prize name straddling its top edge, and the seller's avatar and name overlaid at its
 * bottom right. The constructor lays out every piece at once. setImage can later swap the
 * placeholder for a region fetched by URL, and keeps the placeholder when the cache returns null.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.AuctionPrize;
import com.vallalia.progress.TextureCache;

public final class AuctionItemCard extends Table {
	
	public AuctionItemCard(AuctionPrize prize, ChangeListener listener) {
		item = prize;
		image = new Image(TextureCache.getInstance().getRegion("auction/default.png"));
		button = new Button(image, UiSkin.createButtonStyle("auction/frame.png", "auction/frame_tab.png"));
		// The product id becomes the button's actor name as text, e.g. id 42 gives the name "42".
		button.setName(new StringBuilder().append(prize.productId).toString());
		if (listener != null) {
			button.addListener(listener);
		}
		String itemName = Localization.localize(prize.productName, prize.productNameVN);
		// Names over 10 characters keep their first 7 plus "...", so a 12-character name is shown
		// as 10 characters.
		if (itemName.length() > 10) {
			itemName = new StringBuilder(itemName.substring(0, 7)).append("...").toString();
		}
		nameLabel = new Label(itemName, UiSkin.getInstance().getCaptionLabelStyle());
		nameLabel.setWidth(button.getWidth());
		nameLabel.setAlignment(1);
		// The label spans the button's width, with its bottom at the button's top minus half its
		// preferred height, so half the label sits above the frame.
		nameLabel.setPosition(0, button.getHeight() - nameLabel.getPrefHeight() * 0.5f);
		
		avatar = new AvatarButton(prize.avatar);
		avatar.setSize(70, 70);
		// Right-aligned using the avatar's preferred width, not the 70 set just above.
		avatar.setPosition(button.getWidth() - avatar.getPrefWidth(), 0);
		
		sellerLabel = new Label(prize.userName, UiSkin.getInstance().getCaptionLabelStyle());
		sellerLabel.setFontScale(0.6f);
		sellerLabel.setPosition(button.getWidth() - sellerLabel.getPrefWidth(), 0);
		
		row();
		add(button);
		// pack sizes the table around its single button cell; the three overlays after it are free
		// actors placed in the table's own coordinates, outside the cell layout.
		pack();
		addActor(avatar);
		addActor(sellerLabel);
		addActor(nameLabel);
		
	}	
	
	public void setImage(String url) {
		TextureRegion region = TextureCache.getInstance().getFileRegion(url);
		if (region != null) {
			image.setDrawable(new TextureRegionDrawable(region));
		}
	}
	
	AuctionPrize item;
	Button button;
	Label nameLabel, sellerLabel;
	AvatarButton avatar;
	Image image;

}
