package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Fonts;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class AboutScreen extends PopupGroup {
	Runnable closeAction = new OwnerRunnable(this);

	ScrollPanel scrollPane;

	public AboutScreen(Stage stage) {
		final int width = Counters.value;
		TextureCache.getInstance();
		Drawable bg = TextureCache.getColorDrawable(new Color(0, 0, 0, 0.45f));
		Image calc = new Image(bg);
		calc.c(width, 640);
		c(calc);

		Drawable panel = UiSkin.getInstance().getDrawable("pop_panel");
		Image background = new Image(panel);
		background.c(500, 570);
		background.a((width - background.j()) * 0.5f, 10f);
		c(background);

		TextureRegion tr = TextureCache.getInstance().getRegion("about.png");
		Image img = new Image(tr);
		img.a((width - img.j()) * 0.5f, background.i() + background.k() - 10);
		c(img);

		TextureRegion trLogo = TextureCache.getInstance().getRegion("logo.png");
		Image imgLogo = new Image(trLogo);
		ButtonStyle buttonStyle = new ButtonStyle();
		Button logoButton = new Button(imgLogo, buttonStyle);
		logoButton.a((width - logoButton.j()) * 0.5f, background.i()
				+ background.k() - logoButton.k() - 10);
		c(logoButton);

		logoButton.a(new WebsiteLinkListener(this));

		LabelStyle infoStyle = new LabelStyle(Fonts.getInstance()
				.getTextFont(), Color.b);
		LabelStyle nameStyle = new LabelStyle(Fonts.getInstance()
				.getTextFont(), Color.l);
		nameStyle.a.a();

		Label info = new Label("Caf n Animals V.1.1.0", infoStyle);
		info.a((width - info.j()) * 0.5f,
				logoButton.i() - info.k());
		c(info);

		Table content = new Table();
		content.H();
		LabelStyle style = UiSkin.getInstance().getLabelStyle();
		content.e(new Label("Executive Producer", style)).f();
		content.H();
		content.e(new Label("Jordan Ellis", nameStyle)).f().h(20);
		content.H();
		style = UiSkin.getInstance().getLabelStyle();
		content.e(new Label("Support & CS Team", style)).f();
		content.H();
		content.e(new Label("Morgan Pike", nameStyle)).f();
		content.H();
		content.e(new Label("Casey Lund", nameStyle)).f().h(20);
		content.H();
		style = UiSkin.getInstance().getLabelStyle();
		content.e(new Label("Art Director", style)).f();
		content.H();
		content.e(new Label("Riley Stone", nameStyle)).f().h(20);
		content.H();
		style = UiSkin.getInstance().getLabelStyle();
		content.e(new Label("Development Team", style)).f();
		content.H();
		content.e(new Label("Devon Hart", nameStyle)).f();
		content.H();
		content.e(new Label("Taylor Brook", nameStyle)).f();
		content.H();
		content.e(new Label("Avery Cole", nameStyle)).f().h(20);
		content.H();
		style = UiSkin.getInstance().getLabelStyle();
		content.e(new Label("Quality Assurance", style)).f();
		content.H();
		content.e(new Label("Quinn Marsh", nameStyle)).f();
		content.H();
		content.e(new Label("Jamie Ford", nameStyle)).f().h(20);
		content.H();
		style = UiSkin.getInstance().getLabelStyle();
		content.e(new Label("Original Concept & Design By", style)).f();
		content.H();
		content.e(new Label("Robin Vale", nameStyle)).f().h(20);
		content.H();
		style = UiSkin.getInstance().getLabelStyle();
		content.e(new Label("Sound Credits", style)).f();
		content.H();
		content.e(
				new Label("Kevin MacLeod, Thatched Villagers:\n"
						+ "http://incompetech.com", nameStyle)).h().h(10);
		content.H();
		content.e(new Label("All remain sounds are from: \n"
				+ "http://freesound.org", nameStyle)).h();
		content.Q();
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
		scrollPane = new ScrollPanel(content, scrollPaneStyle);
		scrollPane.a(background.h() + 10,
				background.i() + 10, background.j()
						- 20, background.k()
						- logoButton.k() - 60);
		scrollPane.a(true, false);
		scrollPane.y = 0;
		scrollPane.b(true, false);

		a(
				Actions.a(Actions.a(2.0f),
						Actions.a(closeAction)));

		Drawable normalDrawable = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable touchDrawable = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
		Button removeButton = new Button(normalDrawable,
				touchDrawable);
		removeButton.a(new MenuReturnListener(this));
		removeButton.a(background.h()
				+ background.j()
				- removeButton.j() * 0.5f,
				background.i()
						+ background.k()
						- removeButton.k() * 0.5f);

		c(scrollPane);
		c(removeButton);

		stage.a(this);
		show();
	}
}
