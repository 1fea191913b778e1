/*
 * A level-select button. The unlocked form shows the level number, reports clicks to the given
 * listener and can show a result-tier badge; the no-argument form shows only the locked image.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.arcade.BonusTable;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.RecordsOffline;
import com.vallalia.progress.TextureCache;

public final class LevelButton extends Button {
    
	public LevelButton(int level, RecordsOffline record, ChangeListener listener){
		super(new Label(level+"", UiSkin.getInstance().getWhiteLabelStyle()),
				UiSkin.createButtonStyle("select_level/available.png",
						"select_level/available_tap.png"));
		// The actor name is the level number as text, so the level can be found again by name.
		setName(level+"");
		addListener(listener);
		//add result tier image
		if (record.level == level) {
			int tier = BonusTable.tierOf(record.level, record.score, record.boss);
			Image tableImage = new Image(TextureCache.getInstance().getRegion(
					"ingame/resulttable/"+tier+".png"));
			tableImage.setScale(0.6f);
			// Scaled to 0.6 about its bottom-left corner, so this pins the badge to the
			// bottom-right: with a 100-wide button and a 50-wide image, x is 70 and the scaled
			// image spans 70 to 100.
			tableImage.setPosition(getWidth()-tableImage.getWidth()*0.6f, 
					0);
			addActor(tableImage);
		}
	}

	public LevelButton() {
		// A locked button has the same image for up and down, and no label or listener.
		super(
				UiSkin.createButtonStyle("select_level/locked.png",
						"select_level/locked.png"));
	}
}
