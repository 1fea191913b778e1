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
		int width = Counters.value;
		int height = 640;

		Image background = new Image(TextureCache.getInstance().getColorDrawable(new Color(
				0, 0, 0, 0.45f)));
		background.c(width, height);
		c(background);

		Label title = new Label(ti, UiSkin.getInstance()
				.getCaptionLabelStyle());
		Label info = new Label(contents, UiSkin.getInstance().getTitleLabelStyle());

		info.w();
		info.a(1); // align center
		if (info.j() > Counters.value - 100) {
			info.d(Counters.value - 100);
		} else {
			info.d(Math.max(info.j() + 20, 200));
		}

		info.e(info.k() + 120);

		TextButton cancelButton = new TextButton(
				Localization.get("cancel"), UiSkin.getInstance()
				.getTextButtonStyle());
		cancelButton.a(new CancelListener(this));

		TextButton okButton = new TextButton(
				Localization.get("ok"), UiSkin.getInstance()
				.getTextButtonStyle());
		okButton.a(listener);
		okButton.a(new OkListener(this));

		info.a((width - info.j()) * 0.5f,
				(height - info.k()) * 0.5f);

		cancelButton.a(width * 0.5f + 20,
				info.i() - cancelButton.k()
						* 0.7f);

		okButton.a(
				width * 0.5f - okButton.j() - 20,
				info.i() - okButton.k() * 0.7f);

		title.a((width - title.j()) * 0.5f, info.i()
				+ info.k() - 10);

		c(info);
		c(cancelButton);
		c(okButton);
		c(title);
		s.a(this);

		show();
	}
}
