/*
 * Builds a modal credits popup: a dimmed full-width backdrop, a centred panel with a header image,
 * a tappable logo button, a version label, and a credits table inside a vertically scrolling pane.
 * The credits pane begins to scroll two seconds after creation, when the delayed action runs
 * StartScrollRunnable. The close button uses MenuReturnListener. The constructor adds the popup to
 * the given stage and shows it, so creating the object is enough to display it.
 */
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
	Runnable startScrollAction = new StartScrollRunnable(this);

	ScrollPanel scrollPane;

	public AboutScreen(Stage stage) {
		// Counters.value serves as the screen width for centring; the backdrop height is fixed at
		// 640.
		final int width = Counters.value;
		TextureCache.getInstance();
		Drawable bg = TextureCache.getColorDrawable(new Color(0, 0, 0, 0.45f));
		Image calc = new Image(bg);
		calc.setSize(width, 640);
		addActor(calc);

		Drawable panel = UiSkin.getInstance().getDrawable("pop_panel");
		Image background = new Image(panel);
		background.setSize(500, 570);
		// Centres the 500-wide panel horizontally, 10 units above the bottom; with a width of 800
		// its x is (800 - 500) / 2 = 150.
		background.setPosition((width - background.getWidth()) * 0.5f, 10f);
		addActor(background);

		TextureRegion tr = TextureCache.getInstance().getRegion("about.png");
		Image img = new Image(tr);
		// The header image's bottom edge sits 10 units below the panel's top, so it overlaps the
		// panel's top border.
		img.setPosition((width - img.getWidth()) * 0.5f, background.getY() + background.getHeight() - 10);
		addActor(img);

		TextureRegion trLogo = TextureCache.getInstance().getRegion("logo.png");
		Image imgLogo = new Image(trLogo);
		ButtonStyle buttonStyle = new ButtonStyle();
		Button logoButton = new Button(imgLogo, buttonStyle);
		// The logo button sits 10 units inside the panel's top edge, and the version label goes
		// directly under it.
		logoButton.setPosition((width - logoButton.getWidth()) * 0.5f, background.getY()
				+ background.getHeight() - logoButton.getHeight() - 10);
		addActor(logoButton);

		// Tapping the logo is handled by WebsiteLinkListener.
		logoButton.addListener(new WebsiteLinkListener(this));

		LabelStyle infoStyle = new LabelStyle(Fonts.getInstance()
				.getTextFont(), Color.WHITE);
		LabelStyle nameStyle = new LabelStyle(Fonts.getInstance()
				.getTextFont(), Color.YELLOW);

		Label info = new Label("Caf n Animals V.1.1.0", infoStyle);
		info.setPosition((width - info.getWidth()) * 0.5f,
				logoButton.getY() - info.getHeight());
		addActor(info);

		// Heading labels use the skin's label style and names use the yellow style, with
		// padBottom(20) separating the groups.
		Table content = new Table();
		content.row();
		LabelStyle style = UiSkin.getInstance().getLabelStyle();
		content.add(new Label("Executive Producer", style)).center();
		content.row();
		content.add(new Label("Jordan Ellis", nameStyle)).center().padBottom(20);
		content.row();
		style = UiSkin.getInstance().getLabelStyle();
		content.add(new Label("Support & CS Team", style)).center();
		content.row();
		content.add(new Label("Morgan Pike", nameStyle)).center();
		content.row();
		content.add(new Label("Casey Lund", nameStyle)).center().padBottom(20);
		content.row();
		style = UiSkin.getInstance().getLabelStyle();
		content.add(new Label("Art Director", style)).center();
		content.row();
		content.add(new Label("Riley Stone", nameStyle)).center().padBottom(20);
		content.row();
		style = UiSkin.getInstance().getLabelStyle();
		content.add(new Label("Development Team", style)).center();
		content.row();
		content.add(new Label("Devon Hart", nameStyle)).center();
		content.row();
		content.add(new Label("Taylor Brook", nameStyle)).center();
		content.row();
		content.add(new Label("Avery Cole", nameStyle)).center().padBottom(20);
		content.row();
		style = UiSkin.getInstance().getLabelStyle();
		content.add(new Label("Quality Assurance", style)).center();
		content.row();
		content.add(new Label("Quinn Marsh", nameStyle)).center();
		content.row();
		content.add(new Label("Jamie Ford", nameStyle)).center().padBottom(20);
		content.row();
		style = UiSkin.getInstance().getLabelStyle();
		content.add(new Label("Original Concept & Design By", style)).center();
		content.row();
		content.add(new Label("Robin Vale", nameStyle)).center().padBottom(20);
		content.row();
		style = UiSkin.getInstance().getLabelStyle();
		content.add(new Label("Sound Credits", style)).center();
		content.row();
		content.add(
				new Label("Kevin MacLeod, Thatched Villagers:\n"
						+ "http://incompetech.com", nameStyle)).left().padBottom(10);
		content.row();
		content.add(new Label("All remain sounds are from: \n"
				+ "http://freesound.org", nameStyle)).left();
		// Packing gives the table its preferred size before the scroll pane wraps it.
		content.pack();
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
		scrollPane = new ScrollPanel(content, scrollPaneStyle);
		// The pane is inset 10 units from the panel's left and bottom, and its height leaves out
		// the logo height plus 60, so it stays below the logo and the label.
		scrollPane.setBounds(background.getX() + 10,
				background.getY() + 10, background.getWidth()
						- 20, background.getHeight()
						- logoButton.getHeight() - 60);
		// Horizontal scrolling is disabled and only vertical overscroll is allowed.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.y = 0;
		scrollPane.setOverscroll(true, false);

		// Waits 2 seconds, then runs startScrollAction.
		addAction(
				Actions.sequence(Actions.delay(2.0f),
						Actions.run(startScrollAction)));

		Drawable normalDrawable = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable touchDrawable = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
		Button removeButton = new Button(normalDrawable,
				touchDrawable);
		removeButton.addListener(new MenuReturnListener(this));
		// Places the close button centred on the panel's top-right corner.
		removeButton.setPosition(background.getX()
				+ background.getWidth()
				- removeButton.getWidth() * 0.5f,
				background.getY()
						+ background.getHeight()
						- removeButton.getHeight() * 0.5f);

		// The close button is added after the scroll pane so it draws above it and receives
		// touches first where they overlap.
		addActor(scrollPane);
		addActor(removeButton);

		// Adding the popup to the stage before show() lets it display right away.
		stage.addActor(this);
		show();
	}
}
