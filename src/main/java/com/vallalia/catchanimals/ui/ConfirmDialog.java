/*
 * Builds a modal OK/Cancel popup: a translucent backdrop, a title, a wrapped message and two
 * buttons, then adds itself to the given stage and shows itself. The caller's listener goes only
 * on OK, and it is added before OkListener, so it runs before the dialog hides; Cancel just hides.
 * Everything is laid out once, here, from the message label's size.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class ConfirmDialog extends PopupGroup {
	public ConfirmDialog(String contents, String ti, Stage s,
			ChangeListener listener) {
		// The backdrop covers Counters.value by 640, and every position below is centered in that
		// area.
		int width = Counters.value;
		int height = 640;

		Image background = new Image(TextureCache.getInstance().getColorDrawable(new Color(
				0, 0, 0, 0.45f)));
		background.setSize(width, height);
		addActor(background);

		Label title = new Label(ti, UiSkin.getInstance()
				.getCaptionLabelStyle());
		Label info = new Label(contents, UiSkin.getInstance().getTitleLabelStyle());

		info.setWrap(true);
		info.setAlignment(1); // align center
		// Message width is capped at Counters.value - 100, otherwise widened by 20 with a 200
		// minimum; e.g. a 150-wide message becomes 200 and a 300-wide one 320.
		if (info.getWidth() > Counters.value - 100) {
			info.setWidth(Counters.value - 100);
		} else {
			info.setWidth(Math.max(info.getWidth() + 20, 200));
		}

		// Adds 120 of height around the centered text, so the buttons overlapping the label's
		// bottom edge and the title just under its top do not cover the message.
		info.setHeight(info.getHeight() + 120);

		TextButton cancelButton = new TextButton(
				Localization.get("cancel"), UiSkin.getInstance()
				.getTextButtonStyle());
		cancelButton.addListener(new CancelListener(this));

		TextButton okButton = new TextButton(
				Localization.get("ok"), UiSkin.getInstance()
				.getTextButtonStyle());
		okButton.addListener(listener);
		okButton.addListener(new OkListener(this));

		info.setPosition((width - info.getWidth()) * 0.5f,
				(height - info.getHeight()) * 0.5f);

		// The buttons straddle the center with a 20-unit gap on each side: OK ends 20 left of
		// center, Cancel starts 20 right of it.
		cancelButton.setPosition(width * 0.5f + 20,
				info.getY() - cancelButton.getHeight()
						* 0.7f);

		okButton.setPosition(
				width * 0.5f - okButton.getWidth() - 20,
				info.getY() - okButton.getHeight() * 0.7f);

		title.setPosition((width - title.getWidth()) * 0.5f, info.getY()
				+ info.getHeight() - 10);

		addActor(info);
		addActor(cancelButton);
		addActor(okButton);
		addActor(title);
		s.addActor(this);

		show();
	}
}
