/*
 * Popup that lets the player pick an avatar from nine AvatarButtons in a horizontal scroll row,
 * laid out like the inventory popup but with a narrower panel. The constructor stores the
 * session's current avatar in savedLevel after showing. On hide, if the session avatar differs
 * from savedLevel, a SyncRunnable starts on a new thread, and the session avatar is then set to
 * savedLevel.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class LevelSelectDialog extends PopupGroup {
	int savedLevel;

	@Override
	public void hide() {
		super.hide();

		// The sync runs on its own thread, not the render thread.
		if (Session2.serverInfo.avatar != savedLevel) {
			SyncRunnable syncRunnable = new SyncRunnable(this);
			Thread thread = new Thread(syncRunnable);
			thread.start();
		}

		Session2.serverInfo.avatar = savedLevel;
	}

	AvatarButton	currentLevel;
	
	public LevelSelectDialog(Stage stage,AvatarButton current) {
		
		currentLevel = current;
		
		final int width = Counters.value;

		TextureCache.getInstance();
		Image draw = new Image(TextureCache.getColorDrawable(new Color(0, 0, 0,
				0.6f)));
		draw.setSize(width, 640);
		addActor(draw);

		// background container
		Drawable bg = UiSkin.getInstance().getFieldStyle().background;

		Image dialog = new Image(bg);
		// The panel is 60% of the width and centred: width 480 gives x 96 and width 288.
		dialog.setBounds((width - width * 0.6f) * 0.5f, 245, width * 0.6f, 150);
		addActor(dialog);

		// add items to scroll pane
		Table table = new Table();
		table.defaults()
				.padRight(5)
				.padTop(10).padLeft(5);

		// Buttons are numbered 1 to 9 and named by that number.
		for (int i = 1; i <= 9; i++) {
			AvatarButton iv = new AvatarButton(i);
			iv.setName(i + "");
			iv.addListener(slotListener);
			table.add(iv);
		}

		pack();

		ScrollPaneStyle style = new ScrollPaneStyle();

		TrackingScrollPane scrollPane = new TrackingScrollPane(table, style);

		scrollPane.setBounds(dialog.getX() + 10, dialog.getY() + 10, dialog.getWidth() - 20,
				dialog.getHeight() - 20);

		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setThreshold(200);

		// close button at top right corner
		Button closeBt = new Button(
				TextureCache.getInstance().getNamedRegionDrawable(
						"mainmenu/btn_close_normal.png"), TextureCache
						.getInstance().getNamedRegionDrawable(
								"mainmenu/btn_close_touch.png"));

		// The close button is handled by ReloadListener.
		closeBt.addListener(new ReloadListener(this));

		closeBt.setPosition(dialog.getX() + dialog.getWidth() - closeBt.getWidth() * 0.5f, dialog.getY()
				+ dialog.getHeight() - closeBt.getHeight() * 0.5f);

		addActor(scrollPane);
		addActor(closeBt);

		stage.addActor(this);

		show();

		// Captured after show(), from the session value at construction time.
		savedLevel = Session2.serverInfo.avatar;
	}

	/**
	 * The field initialiser runs before the constructor body, so each avatar button receives this
	 * listener.
	 */
	ChangeListener slotListener = new ChapterSelectListener(this);
}
