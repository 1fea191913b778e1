package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

/**
 * Exit confirmation popup. Like EventPopup, it adds itself to its stage and shows itself.
 */
public final class ExitDialog extends PopupGroup {
	public ExitDialog(Stage stage) {
		int viewportWidth = Counters.value;
		Drawable blackOverlay = TextureCache.getInstance().getColorDrawable(new Color(0.0F,
				0.0F, 0.0F, 0.45F));

		Image dimmingOverlay = new Image(blackOverlay);

		dimmingOverlay.c(viewportWidth, 640.0F);
		c(dimmingOverlay);

		Label.LabelStyle captionStyle = UiSkin.getInstance().getCaptionLabelStyle();
		Label confirmTitle = new Label("", captionStyle);
		String exitMessage = Localization.get("exitcontent");

		Label.LabelStyle bodyStyle = UiSkin.getInstance().getTitleLabelStyle();
		Label exitContent = new Label(exitMessage, bodyStyle);

		exitContent.w();
		exitContent.a(1);

		// Keep the message box within the screen but at least 200 wide.
		if (exitContent.j() > Counters.value - 100) {
			exitContent.d(Counters.value - 100);
		} else {
			exitContent.d(Math.max(exitContent.j() + 20.0F,
					200.0F));
		}

		exitContent.e(exitContent.k() + 50.0F);

		TextButton cancelButton = new TextButton(Localization.get("cancel"),
				UiSkin.getInstance().getTextButtonStyle());

		cancelButton.a(new DialogCancelListener(this));

		TextButton confirmButton = new TextButton(Localization.get("ok"),
				UiSkin.getInstance().getTextButtonStyle());

		confirmButton.a(new ExitConfirmListener(this));

		// The buttons and caption are placed relative to exitContent, so it must be sized and
		// placed first.
		exitContent.a((viewportWidth - exitContent.j()) * 0.5F,
				(640.0F - exitContent.k()) * 0.5F);
		cancelButton.a(viewportWidth * 0.5F + 20.0F, exitContent.i()
				- cancelButton.k() * 0.7F);
		// OK sits left of the middle and Cancel right of it, each offset by 20.
		confirmButton.a(viewportWidth * 0.5F - confirmButton.j() - 20.0F,
				exitContent.i() - confirmButton.k() * 0.7F);
		confirmTitle.a((viewportWidth - confirmTitle.j()) * 0.5F,
				exitContent.i() + exitContent.k() - 10.0F);
		c(exitContent);
		c(cancelButton);
		c(confirmButton);
		c(confirmTitle);
		stage.a(this);
		show();
	}
}
