/*
 * Builds a full-screen modal listing auction entries, one row per entry, in a vertically scrolling
 * table beneath a header of five localized column captions. The screen is dimmed first, then the
 * header is packed around the scroll pane, and the title and close button are placed relative to
 * the packed header's final bounds. The view adds itself to the given stage and fades in.
 * dismiss() fades it out and detaches it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.PlayerNameLookup;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.AuctionActionDetail;
import com.vallalia.progress.TextureCache;

import java.util.List;

public final class AuctionResultsView extends WidgetGroup{

	public AuctionResultsView(List<AuctionActionDetail> entries, Stage stage) {
		// Counters.value serves as the overlay width and as the basis for horizontal centering.
		// The height of 640 is fixed throughout this file.
		int screenWidth = Counters.value;
		TextureCache cache = TextureCache.getInstance();
		
		Image background = new Image(cache.getColorDrawable(new Color(0, 0, 0, 0.45f)));
		background.setSize(screenWidth, 640f);
		addActor(background);
		
		Label labelPrice = new Label(Localization.get("price"), UiSkin.getInstance().getCaptionLabelStyle());
		Label labelTime = new Label(Localization.get("time"), UiSkin.getInstance().getCaptionLabelStyle());
		
		Label labelSameAmount = new Label(Localization.get("sameamount"), UiSkin.getInstance().getCaptionLabelStyle());
		Label labelProduct = new Label(Localization.get("product"), UiSkin.getInstance().getCaptionLabelStyle());
		Label labelRank = new Label(Localization.get("rank"), UiSkin.getInstance().getCaptionLabelStyle());
		
		Table header = new Table();
		header.padTop(5);
		header.setBackground(UiSkin.getInstance().getFieldStyle().background);
		header.row();
		// The header spans add up to 2+2+3+2+3 = 12 columns, which is why the scroll pane row
		// below uses colspan 12. Row cells repeat the same spans, so each data column sits under
		// its caption.
		header.add(labelPrice).colspan(Integer.valueOf(2)).width(150);
		header.add(labelSameAmount).colspan(Integer.valueOf(2)).width(150);
		header.add(labelProduct).colspan(Integer.valueOf(3)).width(250);
		header.add(labelRank).colspan(Integer.valueOf(2)).width(150);
		header.add(labelTime).colspan(Integer.valueOf(3)).width(250);

		Table table = new Table();
		// Every data cell gets 5 px of padding on the left and right and 10 px on top.
		table.defaults().padRight(5.0f).padTop(10.0f).padLeft(5.0f);

		
		Color color;
		
		for(AuctionActionDetail entry: entries){
			// Positions map to colours as follows: 1 is red, 2 is blue, 3 to 5 are yellow, and any
			// other value (0, negative, above 5) is white. All five labels in the row share the
			// colour.
			switch (entry.position) {
			case 1:
				color = Color.RED;
				break;
			case 2:
				color = Color.BLUE;
				break;
			case 3:
				color = Color.YELLOW;
				break;
			case 4:
				color = Color.YELLOW;
				break;
			case 5:
				color = Color.YELLOW;
				break;
			default:
				color = Color.WHITE;
			}
			
			table.row();
			// The long cast drops any fractional part, so an amount of 12.7 shows as "12".
			Label labelValue = new Label(String.valueOf((long) entry.amount), UiSkin.getInstance().getHintLabelStyle());
			labelValue.setFontScale(0.9f);
			labelValue.setColor(color);
			table.add(labelValue).colspan(Integer.valueOf(2)).width(150).fill(true);
			
			labelValue = new Label(String.valueOf(entry.timerAuction), UiSkin.getInstance().getHintLabelStyle());
			labelValue.setFontScale(0.9f);
			labelValue.setColor(color);
			table.add(labelValue).colspan(Integer.valueOf(2)).width(150).fill(true);
			
			// The product id is resolved through PlayerNameLookup. Only this column wraps, because
			// the resulting text can exceed its fixed 245 px width.
			labelValue = new Label(PlayerNameLookup.getPlayerName(entry.productId), UiSkin.getInstance().getHintLabelStyle());
			labelValue.setWrap(true);
			labelValue.setFontScale(0.9f);
			labelValue.setColor(color);
			table.add(labelValue).colspan(Integer.valueOf(3)).fill(true).width(245);
			
			labelValue = new Label(String.valueOf(entry.position), UiSkin.getInstance().getHintLabelStyle());
			labelValue.setFontScale(0.9f);
			labelValue.setColor(color);
			table.add(labelValue).colspan(Integer.valueOf(2)).fill(true).width(150);
			
			labelValue = new Label(GameUtils.formatDateTime(entry.createDate), UiSkin.getInstance().getHintLabelStyle());
			labelValue.setFontScale(0.9f);
			labelValue.setColor(color);
			table.add(labelValue).fill(true).colspan(Integer.valueOf(3)).width(260);
		}
		pack();
		
		
		Label titleLabel = new Label(Localization.get("auctionresults"), UiSkin.getInstance().getCaptionLabelStyle());
		Button closeButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png"), TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png"));
		closeButton.addListener(new ResultsCloseListener(this));
		
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
		// The new ScrollPaneStyle carries no drawables, so the pane draws no background or scroll
		// bars. Horizontal scrolling is disabled and vertical scrolling is kept.
		ScrollPane scrollPane = new ScrollPane(table, scrollPaneStyle);
		scrollPane.setBounds(0f, 0f, 700, 400);
		scrollPane.setScrollingDisabled(true, false);
		
		header.row();
		// The header table lays out its cells, so this cell's height of 350 decides the pane's
		// size on screen.
		header.add(scrollPane).colspan(Integer.valueOf(12)).height(350).fillY();
		header.pack();
		// This centres the header in a screenWidth × 640 area. For example, with a width of 1280
		// and a header 900 wide, x = (1280 − 900) × 0.5 = 190.
		header.setPosition((screenWidth - header.getWidth()) * 0.5f, (640f - header.getHeight()) * 0.5f);
		// The close button's right edge lines up with the header's right edge, and half its height
		// sits above the header's top edge. The title label below straddles the same edge, centred
		// horizontally.
		closeButton.setPosition(header.getX() + header.getWidth() - closeButton.getWidth(), header.getY() + header.getHeight() - closeButton.getHeight() * 0.5f);
		titleLabel.setPosition((screenWidth - titleLabel.getWidth()) * 0.5f, header.getY() + header.getHeight() - titleLabel.getHeight() * 0.5f);
		
		addActor(header);
		addActor(closeButton);
		addActor(titleLabel);
		
		// The view is added to the stage first, so its actions are updated by the stage. fadeIn
		// moves the group's alpha toward 1 over 0.4 s.
		stage.addActor(this);
		addAction(Actions.fadeIn(0.4f, Interpolation.fade));
	}
	
	/**
	 * Reached from ResultsCloseListener. c() runs before the action sequence, whose last step is
	 * Actions.d().
	 */
	public final void dismiss(){
		// Clearing pending actions stops a still-running fade-in from competing with the fade-out.
		// The removeActor step detaches the view only after the fade has finished.
		clearActions();
		addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
	}
	
}
