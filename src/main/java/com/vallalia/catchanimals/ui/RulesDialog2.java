/*
 * Builds a full-width dialog over a 640-pixel-tall dim backdrop: a centered title, rules and
 * policy buttons below it, body text starting near its top, and a close button on its right edge.
 * Each child is placed by hand in the group's coordinates, and none uses table layout. The
 * constructor adds the dialog to the stage and calls PopupGroup's show, so constructing it is
 * enough to display it. RulesCloseListener receives the dialog itself.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class RulesDialog2 extends PopupGroup {

	/**
	 * Creates a closeable rules dialog.
	 */
	public RulesDialog2(String header, String text, Stage stage) {
		
		final int STAGE_WIDTH = Counters.screenWidth;
		TextureCache cache = TextureCache.getInstance();
		Drawable drawable = cache.getColorDrawable(new Color(0, 0, 0, 0.45f));
		Image back = new Image(drawable);		
		back.setSize(STAGE_WIDTH, 640);
		addActor(back);
		
		LabelStyle style = UiSkin.getInstance().getCaptionLabelStyle();
		Label textLabel = new Label(text, style);
		style = UiSkin.getInstance().getTitleLabelStyle();
		Label headerLabel = new Label(header, style);
		headerLabel.setWrap(true);
		headerLabel.setAlignment(1);
		// Title width is capped at screen width minus 100, or else widened by 20 with a 200 floor;
		// 120 pixels are then added to its height.
		if (headerLabel.getWidth() > Counters.screenWidth - 100) {
			headerLabel.setWidth(Counters.screenWidth - 100);
		} else {
			headerLabel.setWidth(Math.max(headerLabel.getWidth() + 20, 200));
		}
		headerLabel.setHeight(headerLabel.getHeight() + 120);
		TextButton ruleButton = new TextButton(Localization.get("rules"), UiSkin.getInstance().getTextButtonStyle());
		ruleButton.addListener(new RulesButtonListener(this));
		
		TextButton termButton = new TextButton(Localization.get("policy"), UiSkin.getInstance().getTextButtonStyle());
		termButton.addListener(new PolicyButtonListener(this));
		
		Drawable nr = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png"); 
		Drawable dr = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");				

		Button closeButton = new Button(nr, dr);
		closeButton.addListener(new RulesCloseListener(this));
		
		// Vertical centering uses the enlarged height, so a 200-high title sits at y 220 on the
		// 640 backdrop.
		headerLabel.setPosition((STAGE_WIDTH - headerLabel.getWidth()) * 0.5f, (640 - headerLabel.getHeight()) * 0.5f);
		// The two buttons flank the screen center with 20 pixels on each side and sit 70 percent
		// of their own height below the title's bottom edge.
		ruleButton.setPosition(STAGE_WIDTH * 0.5f + 20, headerLabel.getY() - ruleButton.getHeight() * 0.7f);
		termButton.setPosition( STAGE_WIDTH * 0.5f - termButton.getWidth() - 20, headerLabel.getY() - termButton.getHeight() * 0.7f);
		// Body text starts 10 pixels below the title's top edge, centered by its own width.
		textLabel.setPosition((STAGE_WIDTH - textLabel.getWidth()) * 0.5f, headerLabel.getY() + headerLabel.getHeight() - 10);		
		// The close button is centered on the title's right edge horizontally and on the text's
		// bottom edge vertically.
		closeButton.setPosition(
			headerLabel.getX() + headerLabel.getWidth() - closeButton.getWidth() * 0.5f,
			textLabel.getY() - closeButton.getHeight() * 0.5f
		);		
		// Children draw in the order added, so the close button is drawn last, above the rest.
		addActor(headerLabel);
		addActor(ruleButton);
		addActor(termButton);
		addActor(textLabel);		
		addActor(closeButton);
		
		stage.addActor(this);
		show();
	}

}
