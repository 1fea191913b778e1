/*
 * Builds a 150×100 group showing one to five copies of the same icon, with a centred label beneath
 * them giving the amount followed by " KEN". rotateCount sets how many copies appear.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class RewardIcons extends Group{

	public RewardIcons(int rotateCount, int amount) {
		setSize(150, 100);
		TextureRegion region = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
		// The icon count is rotateCount + 1 for values 0 to 3. Any other value, including a
		// negative one, gives five. Later addActor calls draw on top, so the icon at (15, 30)
		// covers the others where they overlap.
		switch (rotateCount) {
		case 0:
		{
			Image i1 = new Image(region); i1.setPosition(15, 0);
			addActor(i1);
		}
			break;
		case 1:
		{
			Image i1 = new Image(region); i1.setPosition(15, 0);
			Image i2 = new Image(region); i2.setPosition(0, 10);
			addActor(i1);
			addActor(i2);
		}
			break;
		case 2:
		{
			Image i1 = new Image(region); i1.setPosition(15, 0);
			Image i2 = new Image(region); i2.setPosition(0, 10);
			Image i3 = new Image(region); i3.setPosition(40, 10);
			addActor(i3);
			addActor(i1);
			addActor(i2);
		}
			break;
		case 3:
		{
			Image i1 = new Image(region); i1.setPosition(15, 0);
			Image i2 = new Image(region); i2.setPosition(0, 10);
			Image i3 = new Image(region); i3.setPosition(40, 10);
			Image i4 = new Image(region); i4.setPosition(15, 30);
			addActor(i3);
			addActor(i1);
			addActor(i2);
			addActor(i4);
		}
			break;
		default:
		{
			Image i1 = new Image(region); i1.setPosition(15, 0);
			Image i2 = new Image(region); i2.setPosition(0, 10);
			Image i3 = new Image(region); i3.setPosition(40, 10);
			Image i4 = new Image(region); i4.setPosition(15, 30);
			Image i5 = new Image(region); i5.setPosition(10, 40);
			addActor(i5);
			addActor(i3);
			addActor(i1);
			addActor(i2);
			addActor(i4);
		}
			break;
		}
		
		// The label stays at y = 0 with a width of 150. Alignment 1 centres the text within that
		// width.
		Label labelValue = new Label(String.valueOf(amount) + " KEN", UiSkin.getInstance().getCaptionLabelStyle());
		labelValue.setWidth(150);
		labelValue.setAlignment(1);
		addActor(labelValue);
	}
}
