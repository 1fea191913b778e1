/*
 * Builds a tab panel whose background is the shop left-tab image mirrored horizontally. The second
 * constructor also lays out a white number label, a shortened caption and an 80-by-80 avatar
 * button.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class LeftTabTable extends Table {
	
	public LeftTabTable() {
		TextureRegion localTextureRegion = TextureCache.getInstance().getRegion("shop/lefttab.png");
		// flip(true, false) mirrors the region along x only.
		localTextureRegion.flip(true, false);
		setBackground(new TextureRegionDrawable(localTextureRegion));
	}
	
	public LeftTabTable(BitmapFont paramBitmapFont, int paramInt1, String paramString,
			int paramInt2) {
		TextureRegion localTextureRegion = TextureCache.getInstance().getRegion("shop/lefttab.png");
		localTextureRegion.flip(true, false);
		setBackground(new TextureRegionDrawable(localTextureRegion));
		
		LabelStyle localLabelStyle = new LabelStyle(paramBitmapFont, new Color(1.0F, 1.0F, 1.0F, 1.0F));
		Label localLabel1 = new Label(new StringBuilder(String.valueOf(paramInt1)).toString(), localLabelStyle);
		localLabel1.setPosition(10.0F, 40.0F);
		// Counters.value sets the name limit. At 1000 or more, names over 16 characters become
		// their first 14 plus "...". Below 1000, names over 13 become their first 11 plus "...".
		// With value 960, a 20-character name ends up 14 characters long.
		if (Counters.value >= 1000)
		{
			if (paramString.length() > 16) {
				paramString = new StringBuilder(String.valueOf(paramString.substring(0, 14))).append("...").toString();
			}
		} else {
			if (paramString.length() > 13) {
				paramString = new StringBuilder(String.valueOf(paramString.substring(0, 11))).append("...").toString();
			}
		}
		// The caption label gets no explicit position in this constructor.
		Label localLabel2 = new Label(paramString, UiSkin.getInstance().getCaptionLabelStyle());
		
		AvatarButton localAvartarButton = new AvatarButton(paramInt2);
		
		localAvartarButton.setSize(80.0F, 80.0F);
		// The avatar's x scales with Counters.value: at 1280 it sits at 1280 * 0.35 - 90 = 358.
		localAvartarButton.setPosition(Counters.value * 0.35F - 90.0F, 10.0F);
		addActor(localLabel1);
		addActor(localAvartarButton);
		addActor(localLabel2);
	}
}
