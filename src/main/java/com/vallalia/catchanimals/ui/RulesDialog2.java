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

/**
 * Dimmed full-width dialog with a header, a body text, rules and policy buttons and a close
 * button; it adds itself to the stage.
 */
public final class RulesDialog2 extends PopupGroup {

	/**
	 * Creates a closeable rules dialog.
	 */
	public RulesDialog2(String header, String text, Stage stage) {
		
		final int STAGE_WIDTH = Counters.screenWidth;
		TextureCache cache = TextureCache.getInstance();
		Drawable drawable = cache.getColorDrawable(new Color(0, 0, 0, 0.45f));
		Image back = new Image(drawable);		
		back.c(STAGE_WIDTH, 640);
		c(back);
		
		LabelStyle style = UiSkin.getInstance().getCaptionLabelStyle();
		Label textLabel = new Label(text, style);
		style = UiSkin.getInstance().getTitleLabelStyle();
		Label headerLabel = new Label(header, style);
		headerLabel.w();
		headerLabel.a(1);
		// Header width is capped at screen width minus 100; otherwise it gets 20 more, with a
		// minimum of 200.
		if (headerLabel.j() > Counters.screenWidth - 100) {
			headerLabel.d(Counters.screenWidth - 100);
		} else {
			headerLabel.d(Math.max(headerLabel.j() + 20, 200));
		}
		headerLabel.e(headerLabel.k() + 120);
		TextButton ruleButton = new TextButton(Localization.get("rules"), UiSkin.getInstance().getTextButtonStyle());
		ruleButton.a(new RulesButtonListener(this));
		
		TextButton termButton = new TextButton(Localization.get("policy"), UiSkin.getInstance().getTextButtonStyle());
		termButton.a((EventListener) null);
		termButton.a(new PolicyButtonListener(this));
		
		Drawable nr = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png"); 
		Drawable dr = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");				

		Button closeButton = new Button(nr, dr);
		closeButton.a(new CloseButtonListener3(this));
		
		// The header is placed first because the buttons, text and close button are all positioned
		// from its values.
		headerLabel.a((STAGE_WIDTH - headerLabel.j()) * 0.5f, (640 - headerLabel.k()) * 0.5f);
		// Rules button sits 20 right of centre and the policy button 20 left of centre, both
		// lowered by 0.7 of their own k().
		ruleButton.a(STAGE_WIDTH * 0.5f + 20, headerLabel.i() - ruleButton.k() * 0.7f);
		termButton.a( STAGE_WIDTH * 0.5f - termButton.j() - 20, headerLabel.i() - termButton.k() * 0.7f);
		textLabel.a((STAGE_WIDTH - textLabel.j()) * 0.5f, headerLabel.i() + headerLabel.k() - 10);		
		// Close button is centred on the header's right edge, level with the text label.
		closeButton.a(
			headerLabel.h() + headerLabel.j() - closeButton.j() * 0.5f,
			textLabel.i() - closeButton.k() * 0.5f
		);		
		c(headerLabel);
		c(ruleButton);
		c(termButton);
		c(textLabel);		
		c(closeButton);
		
		stage.a(this);
		G();
	}

}
