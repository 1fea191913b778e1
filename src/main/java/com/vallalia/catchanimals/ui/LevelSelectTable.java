/*
 * A table of emoticon image buttons, four to a row, over a background image sized to the finished
 * rows. Each button is named after the first field of its emoticon entry and sends its events to
 * the one shared listener.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Emoticons;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class LevelSelectTable extends Table {

	/**
	 * Horizontal budget per button: the fourth button takes the running width to 356, which is
	 * over 270, so each row holds four.
	 */
	static int cellWidth = 89;

	LevelSelectTable(ChangeListener listener) {
		Image bgImage = new Image(UiSkin.getInstance().getDrawable("textfield_select"));

		addActor(bgImage);
		row();

		Button.ButtonStyle localButtonStyle = new Button.ButtonStyle();
		int i = 0;
		int j = 0;

		for (String[] item : Emoticons.emoticonTable) {
			Button localButton = new Button(new Image(
					TextureCache.getInstance().getRegion(
							Emoticons.emoticonPath + item[1] + ".png")),
					localButtonStyle);

			localButton.setName(item[0]);
			localButton.addListener(listener);

			add(localButton);

			i += cellWidth;

			// Start a new row once the current one is full; the background grows per row.
			if (i > 270) {
				row();

				// j counts only completed rows, so a last partial row adds no height to the
				// background.
				j = (int) (j + localButton.getHeight());
				i = 0;
			}
		}

		// The background is 370 wide and centred on x 0, and it is centred vertically on y 0
		// around the rows' total height.
		bgImage.setPosition(-185.0F, -j * 0.5F);
		bgImage.setSize(370.0F, j);
	}
}
