package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.SecondaryProductPrize;
import com.vallalia.progress.TextureCache;

/**
 * Row UI component on the "shop/lefttab.png" background.
 * Each row is a horizontal Table showing: rank number, reward icons,
 * avatar button, name, and price. The default constructor
 * only sets the horizontally flipped tab background.
 */
public final class ShopItemRow extends Table {
	public ShopItemRow() {
		TextureRegion bgRegion = TextureCache.getInstance().getRegion(
				"shop/lefttab.png");
		// Only this constructor mirrors the background. The full-row constructor uses the region
		// as loaded.
		bgRegion.flip(true, false);
		setBackground(new TextureRegionDrawable(bgRegion));
	}

	/**
	 * Creates a full row with rank, reward icons,
	 * avatar, name, and price labels.
	 *
	 * @param prize the secondary product prize data for this row.
	 */
	public ShopItemRow(BitmapFont rankFont, SecondaryProductPrize prize) {
		TextureRegion bgRegion = TextureCache.getInstance().getRegion(
				"shop/lefttab.png");
		setBackground(new TextureRegionDrawable(bgRegion));

		LabelStyle rankStyle = new LabelStyle(rankFont,
				new Color(1.0f, 1.0f, 1.0f, 1.0f));
		// The rank appears as plain decimal text, so 3 becomes "3". The same rank also feeds
		// RewardIcons.
		Label rankLabel = new Label(new StringBuilder().append(prize.rank)
				.toString(), rankStyle);

		RewardIcons rewardIcons = new RewardIcons(prize.rank, (int) prize.ken);
		AvatarButton avatarButton = new AvatarButton(prize.avatar);
		// Keeps the avatar's own width but fixes its height at 100.
		avatarButton.setSize(avatarButton.getWidth(), 100.0f);

		Label nameLabel = new Label(prize.userName,
				UiSkin.getInstance().getCaptionLabelStyle());
		// Shows the localized "price" text, ": " and the amount as an int. A fractional amount is
		// cut toward zero, so 12.9 shows as 12.
		Label priceLabel = new Label(new StringBuilder()
				.append(Localization.get("price")).append(": ")
				.append((int) prize.amount).toString(), UiSkin.getInstance()
				.getBlackLabelStyle());

		defaults().padRight(10.0f);
		// Cells run left to right: rank, reward icons, avatar, then a nested table with the name
		// above the price.
		add(rankLabel).height(100.0f);
		add(rewardIcons).width(150.0f).height(100.0f);
		add(avatarButton).height(100.0f);

		Table infoTable = new Table();
		infoTable.defaults().padLeft(10.0f).padRight(10.0f);
		infoTable.row();
		infoTable.add(nameLabel);
		infoTable.row();
		infoTable.add(priceLabel);
		add(infoTable);
	}
}
