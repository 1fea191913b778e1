/*
 * Builds a modal view of one auction prize from an AuctionPrizeDetail and its AuctionPrize. It has
 * a dimmed overlay and a framed background, with a scrollable column of secondary prizes on the
 * left. On the right, a table holds the prize card, winner avatar, verify button, name, price,
 * time and address. The constructor does all layout and attaches the panel to the stage.
 * VerifyListener and TradeDetailCloseListener receive this panel, and postMessage hands text to a
 * TextTask.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Fonts;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.AuctionPrize;
import com.vallalia.network.model.AuctionPrizeDetail;
import com.vallalia.network.model.SecondaryProductPrize;
import com.vallalia.progress.TextureCache;

/**
 * Detail panel for a prize; adds itself to the stage and animates in on creation.
 */
public final class TradeDetailPanel extends WidgetGroup {

    Stage stage;

    public TradeDetailPanel(AuctionPrizeDetail detail, AuctionPrize item, Stage stage) {
        this.stage = stage;
        // Used as the screen width; heights assume a 640-unit layout.
        int w = Counters.value;

        // Overlay
        TextureCache.getInstance();
        Drawable over = TextureCache.getColorDrawable(new Color(0, 0, 0, 0.45f));
        Image overlay = new Image(over);
        overlay.setSize(w, 640);
        addActor(overlay);

        // Background
        Drawable frame = UiSkin.getInstance().getFieldStyle().background;
        Image bg = new Image(frame);
        // Inset 60 from each side and 10 from the bottom, reaching up to y 600.
        bg.setBounds(60, 10, w - 120, 590);
        addActor(bg);

        // Details
        String currentPriceText = String.valueOf(Localization.get("price")) + ": " + (int) detail.primary.amount;
        LabelStyle currentPrice = UiSkin.getInstance().getPlainLabelStyle();
        Label currentPriceLbl = new Label(currentPriceText, currentPrice);

        String closingTimeInfo = String.valueOf(Localization.get("time")) + ": "
                + GameUtils.formatDateTime(detail.primary.dateAuction);
        LabelStyle remaintime = UiSkin.getInstance().getPlainLabelStyle();
        Label remainLbl = new Label(closingTimeInfo, remaintime);
        remainLbl.setWrap(true);
        remainLbl.setAlignment(1);

        AvatarButton avatar = new AvatarButton(detail.primary.avatar);
        final String strWName = detail.primary.userName;
        LabelStyle strWNameLabelStyle = UiSkin.getInstance().getCaptionLabelStyle();
        Label strWNameLbl = new Label(strWName, strWNameLabelStyle);

        WinCard fromImage = new WinCard(Localization.localize(item.productName, item.productNameVN));
        fromImage.setImage(item.imagePro);

        // addressPublic must be non-null. A value longer than 40 characters is cut to the first 40
        // plus "...", so 55 characters become 43; exactly 40 is kept as is.
        String amount = detail.primary.addressPublic;
        if (amount.length() > 40) {
            amount = amount.substring(0, 40);
            amount += "...";
        }

        String to = String.valueOf(Localization.get("at"));
        String timeStamp = to + ": " + amount;
        LabelStyle sBwcLabelStyle = UiSkin.getInstance().getPlainLabelStyle();
        Label stampLbl = new Label(timeStamp, sBwcLabelStyle);
        stampLbl.setFontScale(0.7f);
        stampLbl.setWrap(true);
        stampLbl.setAlignment(1);

        TextButton verify = new TextButton(Localization.get("verify"),
                UiSkin.getInstance().getTextButtonStyle());
        verify.addListener(new VerifyListener(this, detail));

        // Two columns: the card and the two wrapped labels span both, with the labels fixed at 300
        // wide, while avatar/verify and name/price share rows. pack fixes the size before table2
        // is positioned.
        Table table2 = new Table();
        table2.row();
        table2.add(fromImage).colspan(Integer.valueOf(2)).center();
        table2.row();
        table2.add(avatar).left();
        table2.add(verify).right();
        table2.row();
        table2.add(strWNameLbl).left();
        table2.add(currentPriceLbl).right();
        table2.row();
        table2.add(remainLbl).colspan(Integer.valueOf(2)).width(300f).center();
        table2.row();
        table2.add(stampLbl).colspan(Integer.valueOf(2)).width(300f).center();
        table2.pack();

        Fonts.getInstance();
        // A single rankFont instance is shared by every ShopItemRow below.
        BitmapFont rankFont = Fonts.createFont("font/rankfont", "font/rankfont.png");

        // Prizes list
        Table pt = new Table();
        // Defaults apply to every cell added afterward, so each row gets 5 padding left and right
        // and 10 on top.
        pt.defaults().padRight(5).padTop(10).padLeft(5);
        // Adds one single-column row per secondary prize; an empty list leaves the pane blank.
        for (SecondaryProductPrize e : detail.secondaries) {
            pt.row();
            ShopItemRow shopItemRow = new ShopItemRow(rankFont, e);
            pt.add(shopItemRow).left();
        }

        // A bare style has no background or scrollbar drawables.
        ScrollPaneStyle spstyle = new ScrollPaneStyle();
        ScrollPane scrollPane = new ScrollPane(pt, spstyle);
        // Starts at x 0, left of the background's edge at 60, and covers 60% of the width from y
        // 20 to 590; only vertical scrolling is allowed.
        scrollPane.setBounds(0, bg.getY() + 10, w * 0.6f, bg.getHeight() - 20);
        scrollPane.setScrollingDisabled(true, false);

        // table2 starts where the list ends, at x 0.6w, 50 above the background's bottom (y 60).
        table2.setPosition(scrollPane.getX() + scrollPane.getWidth(), bg.getY() + 50);

        // Close button
        Drawable normal = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
        Drawable touch = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
        Button close = new Button(normal, touch);
        close.addListener(new TradeDetailCloseListener(this));
        // Centered on the background's top-right corner; with w 960 that is (900, 600).
        close.setPosition(
                bg.getX() + bg.getWidth() - close.getWidth() * 0.5f,
                bg.getY() + bg.getHeight() - close.getHeight() * 0.5f);

        addActor(table2);
        addActor(scrollPane);
        addActor(close);

        // The panel attaches itself, so callers only construct it.
        stage.addActor(this);

        addAction(Actions.fadeIn(0.4f, Interpolation.fade));
    }

    // Runs the message handling on the application thread.
    final void postMessage(String message) {
        Gdx.app.postRunnable(new TextTask(this, message));
    }

    public final void hide() {
        // Unlike the login panels, the children are kept, so the whole content fades out before
        // removeActor detaches the panel.
        clearActions();
        addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
    }
}
