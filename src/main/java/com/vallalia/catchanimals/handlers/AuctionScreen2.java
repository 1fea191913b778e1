package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Fonts;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Strings;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.Response;
import com.vallalia.catchanimals.ui.ConfirmDialog;
import com.vallalia.catchanimals.ui.CountdownLabel;
import com.vallalia.catchanimals.ui.CustomTextField;
import com.vallalia.catchanimals.ui.PrizeCard;
import com.vallalia.catchanimals.ui.RankItem;
import com.vallalia.network.model.AuctionInfo;
import com.vallalia.network.model.BidEntry;
import com.vallalia.network.model.RankEntry;
import com.vallalia.progress.TextureCache;

import java.util.Comparator;
import java.util.List;

/**
 * Auction screen that shows the prize, countdown and bid ranking. It refreshes in background
 * threads and, for non-guest players, takes single or range bids.
 */
public final class AuctionScreen2 extends GameScreen3 {
    com.vallalia.catchanimals.ui.PriceLogDialog bidders;
    Table rankTable;
    Button singleBidButton;
    Table bidForm;
    TextField singleBidField;
    TextField fromField;
    TextField toField;
    Label pointsLabel;
    CustomTextField rankList;
    PrizeCard bidPanel;
    Label statusLabel;
    final int modeSingle = 1;
    final int modeMulti = 2;
    com.vallalia.catchanimals.dispatch.RequestCallback requestCallback = new BrMessageListener(this);
    float elapsed = 0;
    TextField.OnscreenKeyboard keyboard = new OnscreenKeyboardListener(this);
    TextField.TextFieldListener fieldListener = new TextFieldEnterListener(this);
    Runnable backAction = new OpenMainScreenRunnable(this);
    ChangeListener singleBidListener = new SubmitBidListener(this);
    ChangeListener multiBidListener = new SubmitPriceListener(this);
    com.vallalia.catchanimals.dispatch.ResultCallback auctionListener = new NetworkEventListener(this);
    Comparator<RankEntry> rankComparator2 = new RankComparator2(this);
    AuctionInfo info;
    com.vallalia.catchanimals.dispatch.FileDownloader bidManager;
    String title;
    String subtitle;
    long remainingTime;

    public AuctionScreen2(GameApp game, AuctionInfo info) {
        super(game);
        this.info = info;
        bidManager = new com.vallalia.catchanimals.dispatch.FileDownloader();
        bidManager.setCallback(requestCallback);
        title = Localization.localize(info.name, info.nameEn);
        subtitle = Localization.localize(info.description, info.descriptionEn);
        // Remaining time is the auction length minus the time already passed: start 1000, end 4600
        // and passed 600 give 3000.
        this.remainingTime = (info.endTime - info.startTime) - info.passedTime;
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
        // A refresh thread starts on the first frame after more than 3 seconds of accumulated
        // delta. Resetting to zero drops the overshoot, so the gap is always over 3 seconds.
        this.elapsed += delta;
        if (elapsed > 3.0f) {
            elapsed = 0.0f;
            getLayoutPositions();
        }
    }

    @Override
    public final void dispose() {
        // Stops the downloader and removes the listener that show() registers. show() adds it on
        // every call, and this removes it once.
        super.dispose();
        bidManager.stop();
        MessageDispatcher.getInstance().removeListener(auctionListener);
    }

    @Override
    public final void show() {
        super.show();
        // Counters.value serves as the screen width here. Every horizontal position below scales
        // from it, while heights assume a 640 top edge.
        int screenWidth = com.vallalia.catchanimals.assets.Counters.value;
        MessageDispatcher.getInstance().addListener(auctionListener);
        Image dialogBackground = new Image(UiSkin.getInstance().getPopWindowStyle().a);
        // Made 44 wider and shifted by -22, the background overhangs the screen by 22 on each
        // side.
        dialogBackground.c(screenWidth + 44, 684.0f);
        dialogBackground.a(-22.0f, -22.0f);
        this.stage.a(dialogBackground);

        Image detailsPanel = new Image(UiSkin.getInstance().getFieldStyle().d);
        detailsPanel.a(30.0f, 200.0f, screenWidth * 0.7f, 340.0f);
        this.stage.a(detailsPanel);

        this.bidPanel = new PrizeCard();
        // A cached image is stored under the hash code of its URL in the storage folder. Otherwise
        // a download is queued, keyed by the auction id.
        if (com.vallalia.catchanimals.assets.FileStore.exists(com.vallalia.catchanimals.assets.FileStore.getStoragePath("/.vallalia/"), String.valueOf(info.imageUrl.hashCode()))) {
            bidPanel.setImage(info.imageUrl);
        } else {
            com.vallalia.catchanimals.dispatch.ResourceEntry entry = new com.vallalia.catchanimals.dispatch.ResourceEntry(new StringBuilder(String.valueOf(info.id)).toString(), info.imageUrl, 1);
            bidManager.enqueue(entry);
        }

        Image logoImage = new Image(TextureCache.getInstance().getRegion("auction/logo_lucky.png"));
        // y = 640 - height + 50 puts the logo's top edge 50 above the 640 line.
        logoImage.a(-50.0f, 640.0f - logoImage.k() + 50.0f);
        this.stage.a(logoImage);

        CountdownLabel countdownLabel = new CountdownLabel(remainingTime);
        Label subtitleLabel = new Label(subtitle, UiSkin.getInstance().getLargeLabelStyle());
        subtitleLabel.a(8);
        subtitleLabel.i(0.8f);
        // Centres the prize card in the left part of the details panel, which is width * 0.5 - 20
        // wide. A 500-wide panel gives a 230-wide area.
        bidPanel.a(detailsPanel.h() + (((detailsPanel.j() * 0.5f) - 20.0f) - bidPanel.j()) * 0.5f,
                detailsPanel.i() + (detailsPanel.k() - bidPanel.k()) * 0.5f);
        this.stage.a(bidPanel);
        subtitleLabel.a(detailsPanel.h() + detailsPanel.j() * 0.4f, detailsPanel.i(), (detailsPanel.j() * 0.5f) - 20.0f, detailsPanel.k());
        this.stage.a(subtitleLabel);
        countdownLabel.a((detailsPanel.h() + (detailsPanel.j() - countdownLabel.j()) * 0.5f), detailsPanel.i() + detailsPanel.k() - countdownLabel.k() - 10.0f);
        this.stage.a(countdownLabel);

        Label titleLabel = new Label(this.title, UiSkin.getInstance().getSmallLabelStyle());
        titleLabel.w();
        titleLabel.a(1);
        titleLabel.d((detailsPanel.j() * 0.5f) - 20.0f);
        titleLabel.i(0.7f);
        titleLabel.a(detailsPanel.h(), 20.0f + detailsPanel.i());

        this.stage.a(titleLabel);

        this.rankTable = new Table();
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        ScrollPane rankPane = new ScrollPane(this.rankTable, scrollPaneStyle);
        // The ranking pane takes the right 35% of the width: width 800 gives x 520 and a pane
        // width of 280.
        rankPane.a(screenWidth - (0.35f * screenWidth), 0.0f, 0.35f * screenWidth, 524.8f);
        rankPane.a(true, false);
        this.stage.a(rankPane);

        Image monsterImage = new Image(TextureCache.getInstance().getRegion("auction/lucky_head.png"));
        monsterImage.a((screenWidth - monsterImage.j()) * 0.5f, 640.0f - monsterImage.k());
        this.stage.a(monsterImage);

        // Quit button
        Button exitButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("back.png"), TextureCache.getInstance().getNamedRegionDrawable("back_tap.png"));
        exitButton.a(screenWidth - exitButton.j(), 640.0f - exitButton.k());
        exitButton.a(new RetryListener(this));
        this.stage.a(exitButton);

        // For guests the bid controls, rankList and pointsLabel stay null, yet confirmBid and
        // syncKeyboardField dereference them.
        if (!com.vallalia.catchanimals.assets.Session2.account.isGuest) {
            //  Toggle button to switch bid mode - single vs multiple
            this.singleBidButton = new Button(UiSkin.createSwappedButtonStyle("auction/btn_one.png", "auction/btn_multi.png"));
            this.singleBidButton.a(new ToggleSwitchListener(this));
            this.singleBidButton.a(150.0f, detailsPanel.i() - this.singleBidButton.k() - 20.0f);
            this.stage.a(this.singleBidButton);

            this.rankList = new CustomTextField(data.getKeyboardFieldStyle());
            this.rankList.c(screenWidth, 80.0f);
            this.rankList.a(0.0f, 560.0f);
            this.rankList.a(this.keyboard);
            singleBidField = new TextField("", data.getTextFieldStyle());
            this.singleBidField.a(this.keyboard);
            this.singleBidField.a(this.fieldListener);
            this.singleBidField.c(250.0f, 60.0f);
            // The single field and the range form sit at the same spot, 60 below the toggle
            // button.
            this.singleBidField.a(this.singleBidButton.h(), this.singleBidButton.i() - 60.0f);
            this.singleBidField.a(12);
            fromField = new TextField("", data.getTextFieldStyle());
            this.fromField.a(this.keyboard);
            this.fromField.a(this.fieldListener);
            this.fromField.a(8);
            toField = new TextField("", data.getTextFieldStyle());
            this.toField.a(this.keyboard);
            this.toField.a(this.fieldListener);
            this.toField.a(8);
            Image toIcon = new Image(TextureCache.getInstance().getRegion("auction/to.png"));

            bidForm = new Table();
            this.bidForm.e(this.fromField).a(110.0f).b(60.0f);
            this.bidForm.e(toIcon);
            this.bidForm.e(this.toField).a(110.0f).b(60.0f);
            this.bidForm.Q();
            this.bidForm.a(this.singleBidButton.h(), this.singleBidButton.i() - 60.0f);
            this.bidForm.a(Actions.c());
            this.bidForm.a(Actions.a(false));
            this.stage.a(bidForm);
            this.stage.a(singleBidField);
            this.stage.a(rankList);
            Button setButton = new Button(new Image(TextureCache.getInstance().getRegion("auction/set.png")), UiSkin.getInstance().getPlainButtonStyle());
            setButton.a(this.bidForm.h() + this.bidForm.j() + 10.0f, this.bidForm.i() + 20.0f);
            setButton.a(new CloseButtonListener(this));
            this.stage.a(setButton);
            Button buyButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("shop/ken_buy.png"), TextureCache.getInstance().getNamedRegionDrawable("shop/ken_buy_tap.png"));
            buyButton.a((screenWidth - buyButton.j()) * 0.5f, -10.0f);
            buyButton.a(new OpenShopListener(this));
            this.stage.a(buyButton);
            // The balance shown is the value at the time show() runs.
            this.pointsLabel = new Label("" + com.vallalia.catchanimals.assets.Session2.serverInfo.balance, UiSkin.getInstance().getNumberLabelStyle());
            this.pointsLabel.a(buyButton.h() - this.pointsLabel.j(), 20.0f);
            this.stage.a(this.pointsLabel);
            Label priceLogLabel = new Label(com.vallalia.catchanimals.assets.Localization.get("pricelog"), UiSkin.getInstance().getSmallLabelStyle());
            priceLogLabel.i(0.7f);
            priceLogLabel.a(0.0f, 20.0f);

            Button logButton = new Button(UiSkin.createButtonStyle("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
            logButton.a(20.0f, (detailsPanel.i() - logButton.k()) - 10.0f);
            this.stage.a(logButton);
            logButton.c(priceLogLabel);
            logButton.a(new RefreshListener(this));
        } else {
            // Guest players get an info text and a registration button.
            Label.LabelStyle guestInfoStyle = new Label.LabelStyle(Fonts.getInstance().getTextFont(), Color.d);
            Label guestInfoLabel = new Label(com.vallalia.catchanimals.assets.Localization.get("infoguest"), guestInfoStyle);
            guestInfoLabel.w();
            guestInfoLabel.d(screenWidth * 0.7f);
            guestInfoLabel.a(30.0f, 120.0f);
            guestInfoLabel.i(0.7f);
            this.stage.a(guestInfoLabel);

            TextButton registerButton = new TextButton(com.vallalia.catchanimals.assets.Localization.get("registry"), data.getTextButtonStyle());
            registerButton.a((screenWidth * 0.4f) + 50.0f, 0.0f);
            registerButton.a(new StartGameListener(this));
            this.stage.a(registerButton);
        }

        Button infoButton = new Button(new Image(TextureCache.getInstance().getRegion("mainmenu/ico_help.png")), UiSkin.createButtonStyle("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
        infoButton.a(20.0f, 0.0f);
        infoButton.a(new SoundToggleListener(this));
        this.stage.a(infoButton);
        statusLabel = new Label("", UiSkin.getInstance().getSmallLabelStyle());
        statusLabel.i(0.8f);
        statusLabel.a(detailsPanel.h() + (detailsPanel.j() * 0.5f), 20.0f + detailsPanel.i());
        this.stage.a(this.statusLabel);
        // One background thread starts here and another through getLayoutPositions, so two threads
        // start when the screen opens.
        ItemSelectRunnable itemSelectRunnable = new ItemSelectRunnable(this);
        new Thread(itemSelectRunnable).start();
        getLayoutPositions();
    }

    // Fills the ranking table with the given entries and pads it with empty rows up to 20.
    void showRanking(List list) {
        rankTable.v();
        rankTable.I().h(10.0f);
        Fonts.getInstance();
        BitmapFont font = Fonts.loadFont("font/rankfont", "font/rankfont.png");
        // Ranks are 1-based. Lists of 20 or more are shown in full with no padding.
        for (int i = 0; i < list.size(); i++) {
            BidEntry entry = (BidEntry) list.get(i);
            RankItem item = new RankItem(font, i + 1, entry.name, entry.amount);
            rankTable.H();
            rankTable.e(item).b(100.0f).a(com.vallalia.catchanimals.assets.Counters.value * 0.35f);
        }
        for (int size = list.size(); size < 20; size++) {
            RankItem item = new RankItem();
            rankTable.H();
            rankTable.e(item).b(100.0f).a(com.vallalia.catchanimals.assets.Counters.value * 0.35f);
        }
        rankTable.Q();
    }

    // Copies the state of the edited field into the field shown above the keyboard.
    void syncKeyboardField(TextField field) {
        rankList.A();
        rankList.e(field.N());
        rankList.b(field.H());
        rankList.c(field.I());
        rankList.a(field.K());
    }

    /**
     * A new thread starts on every call. render() calls this about every 3 seconds, and no thread
     * is joined or reused.
     */
    final void getLayoutPositions() {
        ClassSelectRunnable classSelectRunnable = new ClassSelectRunnable(this);
        new Thread(classSelectRunnable).start();
    }

    void startRequestThread() {
        RequestRunnable requestRunnable = new RequestRunnable(this);
        new Thread(requestRunnable).start();
    }

    void confirmBid() {
        // When singleBidButton.a_() is true the from/to range is confirmed; otherwise the single
        // amount is.
        if (singleBidButton.a_()) {
            if (!Strings.isEmpty(fromField.I()) && !Strings.isEmpty(toField.I())) {
                // The bounds may be typed in either order: from 7, to 5 is handled as 5 to 7.
                long from = Long.parseLong(fromField.I());
                long to = Long.parseLong(toField.I());
                long min = Math.min(from, to);
                long max = Math.max(from, to);
                // A range bid costs the sum of every price in the range.
                int total = 0;
                // Sums every price from min to max: 5 to 7 gives 5 + 6 + 7 = 18.
                for (; min <= max; min += 1L) {
                    total = (int) (total + min);
                }
                String message = Strings.format(Localization.get("conrfimauctionmulti"),
                        new String[]{fromField.I(), toField.I(), Localization.localize(info.name, info.nameEn), String.valueOf((long) total)});
                new ConfirmDialog(message, "", stage, singleBidListener);
                return;
            }
            // An empty bound posts a notice instead of opening a dialog.
            Gdx.app.postRunnable(new MissingRangeNotice(this));
        } else if (!Strings.isEmpty(singleBidField.I())) {
            // The single amount fills both the first and the third placeholder.
            String message = Strings.format(Localization.get("conrfimauctionone"),
                    new String[]{singleBidField.I(), Localization.localize(info.name, info.nameEn), singleBidField.I()});
            new ConfirmDialog(message, "", stage, multiBidListener);
        } else {
            Gdx.app.postRunnable(new MissingBidNotice(this));
        }
    }

    @Override
    public final boolean keyDown(int keycode) {
        // The result of super.keyDown is ignored, and only the back key is reported as handled.
        super.keyDown(keycode);
        // 4 is the Android back key.
        if (keycode == 4) {
            Gdx.app.postRunnable(this.backAction);
            return true;
        }
        return false;
    }

    /**
     * Both response handlers only post, so they may be called from background threads while the UI
     * work runs on the GL thread.
     */
    void showResponse(Response response) {
        Gdx.app.postRunnable(new ShowResponseTask(this, response));
    }

    void applyResponse(Response response) {
        Gdx.app.postRunnable(new ApplyResponseTask(this, response));
    }
}
