/*
 * Builds leaderboard rows as tables over a tab background. The no-argument form is only a
 * horizontally mirrored tab. The one-player form adds a localized heading for the current player,
 * and the form taking a font also draws a rank number when it is positive. Both player forms share
 * one layout: the avatar is a free actor at x 120, and a nested two-row table of name and stats
 * sits 220 pixels in, as tall as the avatar.
 */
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
import com.vallalia.network.model.PlayerProfile2;
import com.vallalia.progress.TextureCache;

public final class RankPanel extends Table {
	
	public RankPanel() {
		TextureCache cache = TextureCache.getInstance();
		TextureRegion region = cache.getRegion("shop/lefttab.png");
		// flip changes the region object the cache returned in place; since flip toggles,
		// repeating it on the same object turns it back.
		region.flip(true, false);
		setBackground(new TextureRegionDrawable(region));
	}
	
	public RankPanel(PlayerProfile2 player) {
		setBackground(UiSkin.getInstance().getDrawable("pop_panel"));		
		AvatarButton image = new AvatarButton(player.avatarId);
		UiSkin skin = UiSkin.getInstance();
		Label rankLabel = new Label(Localization.get("myrank"), skin.getCaptionLabelStyle());
		rankLabel.setPosition(20, 50);
		rankLabel.setWrap(true);
		rankLabel.setWidth(100);
		addActor(rankLabel);
		String name = player.username;
		// Usernames longer than 18 characters keep their first 15 plus "...", giving exactly 18.
		if (name.length() > 18) {
			name = new StringBuilder(name.substring(0, 15)).append("...").toString();
		}
		Label usernameLabel = new Label(name, skin.getCaptionLabelStyle());
		
		// Joins three caption and value pairs: level with player.level, rankwin with lastLogin,
		// and ranklose with createdTime.
		Label playerDataLabel = new Label(
			new StringBuilder()
				.append(Localization.get("level")).append(":").append(player.level)
				.append(" ").append(Localization.get("rankwin")).append(": ").append(player.lastLogin)
				.append(" ").append(Localization.get("ranklose")).append(": ").append(player.createdTime)
				.toString()
			, skin.getBlackLabelStyle()
		);
		
		// These defaults pad this panel's layout cells only; the heading and avatar, added with
		// addActor, are positioned by hand instead.
		defaults().padLeft(10).padRight(10);
		image.setPosition(120,0);
		addActor(image );
		Table table = new Table();
		table.defaults().padLeft(20).padRight(20);
		table.row();
		table.add(usernameLabel);
		table.row();
		table.add(playerDataLabel).left();
		// Only the nested table is a layout cell, and its height follows the avatar's height at
		// construction.
		add(table).padLeft(220).height(image.getHeight());
	}
	
	public RankPanel(BitmapFont rankFont, PlayerProfile2 player, int rank) {
		TextureCache cache = TextureCache.getInstance();
		TextureRegion region = cache.getRegion("shop/lefttab.png");
		setBackground(new TextureRegionDrawable(region));
		AvatarButton image = new AvatarButton(player.avatarId);
		// A rank of 0 or below draws no number; the label uses the given font in opaque white,
		// stays at the panel's origin, and takes the avatar's height.
		if (rank > 0) {
			LabelStyle rankStyle = new LabelStyle(rankFont, new Color(1, 1, 1, 1));
			Label rankLabel = new Label(new StringBuilder().append(rank).toString(), rankStyle);
			addActor(rankLabel);
			rankLabel.setHeight(image.getHeight());
		}
		
		UiSkin skin = UiSkin.getInstance();
		String name = player.username;
		if (name.length() > 18) {
			name = new StringBuilder(name.substring(0, 15)).append("...").toString();
		}
		Label usernameLabel = new Label(name, skin.getCaptionLabelStyle());
		
		Label playerDataLabel = new Label(
			new StringBuilder()
				.append(Localization.get("level")).append(":").append(player.level)
				.append(" ").append(Localization.get("rankwin")).append(": ").append(player.lastLogin)
				.append(" ").append(Localization.get("ranklose")).append(": ").append(player.createdTime)
				.toString()
			, skin.getBlackLabelStyle()
		);
		
		defaults().padLeft(10).padRight(10);
		image.setPosition(120,0);
		addActor(image);
		Table table = new Table();
		table.defaults().padLeft(20).padRight(20);
		table.row();
		table.add(usernameLabel);
		table.row();
		table.add(playerDataLabel).left();
		add(table).padLeft(220).height(image.getHeight());
	}

}
