/*
 * Shows a wrapped, centered message 50 pixels above the stage bottom that fades in for 0.4 s,
 * holds for 3 s, then fades out and removes itself. The constructor attaches the popup to the
 * stage. dismiss cancels whatever remains of that timeline and starts the fade-out and removal at
 * once.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;

public final class MessagePopup extends WidgetGroup {

	public MessagePopup(String msgid, String defaultMessage, Stage stage) {
		this(Localization.localize(msgid, defaultMessage), stage);
	}
	
	public MessagePopup(String message, Stage stage) {
		final int STAGE_WIDTH = Counters.screenWidth;
		UiSkin skin = UiSkin.getInstance();
		Label titleLabel = new Label(message, skin.getHighlightLabelStyle());		
		titleLabel.setWrap(true);
		titleLabel.setAlignment(1);
		// The width tested here is the label's initial text width: long text is capped at screen
		// width minus 100 and given 15 more pixels of height; short text gets 20 pixels of margin
		// with a floor of 200, so 150 becomes 200 and 300 becomes 320.
		if (titleLabel.getWidth() > STAGE_WIDTH - 100) {
			titleLabel.setWidth(STAGE_WIDTH - 100);
			titleLabel.setHeight(titleLabel.getHeight() + 15);
		} else {
			titleLabel.setWidth(Math.max(titleLabel.getWidth() + 20, 200));
		}		
		addActor(titleLabel);
		
		// Centered horizontally, using the final label width as the group's width.
		setBounds(
			(STAGE_WIDTH - titleLabel.getWidth()) * 0.5f,
			50,
			titleLabel.getWidth(),
			titleLabel.getHeight()
		);
		
		stage.addActor(this);
		addAction(
			Actions.sequence(
					Actions.fadeIn(0.4f, Interpolation.fade),
					Actions.delay(3.0f),				
					Actions.sequence(
							Actions.fadeOut(0.4f, Interpolation.fade),
							Actions.removeActor()
					)
			)
		);
	}
	
	public void dismiss() {
		clearActions();
		addAction(
			Actions.sequence(
				Actions.fadeOut(0.4f, Interpolation.fade),
				Actions.removeActor()
			)
		);
	}

}
