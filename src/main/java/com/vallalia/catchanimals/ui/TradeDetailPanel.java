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
        int w = Counters.value;

        // Overlay
        TextureCache.getInstance();
        Drawable over = TextureCache.getColorDrawable(new Color(0, 0, 0, 0.45f));
        Image overlay = new Image(over);
        overlay.c(w, 640);
        c(overlay);

        // Background
        Drawable frame = UiSkin.getInstance().getFieldStyle().d;
        Image bg = new Image(frame);
        bg.a(60, 10, w - 120, 590);
        c(bg);

        // Details
        String currentPriceText = String.valueOf(Localization.get("price")) + ": " + (int) detail.primary.rank;
        LabelStyle currentPrice = UiSkin.getInstance().getPlainLabelStyle();
        Label currentPriceLbl = new Label(currentPriceText, currentPrice);

        String closingTimeInfo = String.valueOf(Localization.get("time")) + ": "
                + GameUtils.formatDateTime(detail.primary.time);
        LabelStyle remaintime = UiSkin.getInstance().getPlainLabelStyle();
        Label remainLbl = new Label(closingTimeInfo, remaintime);
        remainLbl.w();
        remainLbl.a(1);

        AvatarButton avatar = new AvatarButton(detail.primary.avatar);
        final String strWName = detail.primary.userName;
        LabelStyle strWNameLabelStyle = UiSkin.getInstance().getCaptionLabelStyle();
        Label strWNameLbl = new Label(strWName, strWNameLabelStyle);

        WinCard fromImage = new WinCard(Localization.localize(item.productName, item.productNameVN));
        fromImage.setImage(item.imagePro);

        String amount = detail.primary.amount;
        if (amount.length() > 40) {
            amount = amount.substring(0, 40);
            amount += "...";
        }

        String to = String.valueOf(Localization.get("at"));
        String timeStamp = to + ": " + amount;
        LabelStyle sBwcLabelStyle = UiSkin.getInstance().getPlainLabelStyle();
        Label stampLbl = new Label(timeStamp, sBwcLabelStyle);
        stampLbl.i(0.7f);
        stampLbl.w();
        stampLbl.a(1);

        TextButton verify = new TextButton(Localization.get("verify"),
                UiSkin.getInstance().getTextButtonStyle());
        verify.a(new VerifyListener(this, detail));

        Table table2 = new Table();
        table2.H();
        table2.e(fromImage).a(Integer.valueOf(2)).f();
        table2.H();
        table2.e(avatar).h();
        table2.e(verify).j();
        table2.H();
        table2.e(strWNameLbl).h();
        table2.e(currentPriceLbl).j();
        table2.H();
        table2.e(remainLbl).a(Integer.valueOf(2)).a(300f).f();
        table2.H();
        table2.e(stampLbl).a(Integer.valueOf(2)).a(300f).f();
        table2.Q();

        Fonts.getInstance();
        BitmapFont rankFont = Fonts.createFont("font/rankfont", "font/rankfont.png");

        // Prizes list
        Table pt = new Table();
        pt.I().i(5).f(10).g(5);
        for (SecondaryProductPrize e : detail.secondaries) {
            pt.H();
            ShopItemRow shopItemRow = new ShopItemRow(rankFont, e);
            pt.e(shopItemRow).h();
        }

        ScrollPaneStyle spstyle = new ScrollPaneStyle();
        ScrollPane scrollPane = new ScrollPane(pt, spstyle);
        scrollPane.a(0, bg.i() + 10, w * 0.6f, bg.k() - 20);
        scrollPane.a(true, false);

        table2.a(scrollPane.h() + scrollPane.j(), bg.i() + 50);

        // Close button
        Drawable normal = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
        Drawable touch = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
        Button close = new Button(normal, touch);
        close.a(new CloseDialogListener3(this));
        close.a(
                bg.h() + bg.j() - close.j() * 0.5f,
                bg.i() + bg.k() - close.k() * 0.5f);

        c(table2);
        c(scrollPane);
        c(close);

        stage.a(this);

        a(Actions.b(0.4f, Interpolation.b));
    }

    // Runs the message handling on the application thread.
    final void postMessage(String message) {
        Gdx.app.postRunnable(new MessageTask(this, message));
    }

    public final void hide() {
        c();
        a(Actions.a(Actions.a(0.4f, Interpolation.b), Actions.d()));
    }
}
