/*
 * Builds a confirmation dialog asking whether to leave the app and shows it right away. A
 * translucent full-screen image dims the scene, and a wrapped, centred message is sized to the
 * screen width. OK and cancel buttons sit side by side just under the message. OK goes to
 * ExitConfirmListener and cancel to DialogCancelListener, which hides the dialog.
 */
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

public final class ExitDialog extends PopupGroup {
	public ExitDialog(Stage stage) {
		// Used as the screen width, paired with a fixed height of 640 for centring.
		int viewportWidth = Counters.value;
		Drawable blackOverlay = TextureCache.getInstance().getColorDrawable(new Color(0.0F,
				0.0F, 0.0F, 0.45F));

		Image dimmingOverlay = new Image(blackOverlay);

		dimmingOverlay.setSize(viewportWidth, 640.0F);
		addActor(dimmingOverlay);

		Label.LabelStyle captionStyle = UiSkin.getInstance().getCaptionLabelStyle();
		// Created with empty text; it is still placed just above the message box.
		Label confirmTitle = new Label("", captionStyle);
		String exitMessage = Localization.get("exitcontent");

		Label.LabelStyle bodyStyle = UiSkin.getInstance().getTitleLabelStyle();
		Label exitContent = new Label(exitMessage, bodyStyle);

		exitContent.setWrap(true);
		// Alignment 1 is libGDX's Align.center, so the wrapped lines are centred in the box.
		exitContent.setAlignment(1);

		// Keep the message box within the screen but at least 200 wide.
		if (exitContent.getWidth() > Counters.value - 100) {
			// Example with a width of 800: a 750-wide message is cut to 700, and a 100-wide one
			// grows to max(120, 200) = 200.
			exitContent.setWidth(Counters.value - 100);
		} else {
			exitContent.setWidth(Math.max(exitContent.getWidth() + 20.0F,
					200.0F));
		}

		// The extra 50 of height also lowers the centred box by 25, because y = (640 - height) /
		// 2, and the buttons placed from its y move down with it.
		exitContent.setHeight(exitContent.getHeight() + 50.0F);

		TextButton cancelButton = new TextButton(Localization.get("cancel"),
				UiSkin.getInstance().getTextButtonStyle());

		cancelButton.addListener(new DialogCancelListener(this));

		TextButton confirmButton = new TextButton(Localization.get("ok"),
				UiSkin.getInstance().getTextButtonStyle());

		confirmButton.addListener(new ExitConfirmListener(this));

		exitContent.setPosition((viewportWidth - exitContent.getWidth()) * 0.5F,
				(640.0F - exitContent.getHeight()) * 0.5F);
		// Cancel goes 20 right of centre and OK 20 left of it; each overlaps the box's bottom
		// edge, with 70% of its height below it.
		cancelButton.setPosition(viewportWidth * 0.5F + 20.0F, exitContent.getY()
				- cancelButton.getHeight() * 0.7F);
		confirmButton.setPosition(viewportWidth * 0.5F - confirmButton.getWidth() - 20.0F,
				exitContent.getY() - confirmButton.getHeight() * 0.7F);
		confirmTitle.setPosition((viewportWidth - confirmTitle.getWidth()) * 0.5F,
				exitContent.getY() + exitContent.getHeight() - 10.0F);
		addActor(exitContent);
		addActor(cancelButton);
		addActor(confirmButton);
		addActor(confirmTitle);
		stage.addActor(this);
		show();
	}
}
