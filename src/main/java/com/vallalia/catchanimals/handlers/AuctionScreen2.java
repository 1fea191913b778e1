/*
 * Builds and drives an auction screen for one AuctionHistory entry. The constructor derives the
 * localized title, the subtitle and the remaining time. show() lays out the stage, adds bid
 * controls for registered accounts or a notice and a register button for guests, and starts the
 * first background fetches. render calls refreshRanking about every three seconds, and each call
 * starts a new thread; showRanking rebuilds the ranking table from a list of BidRecord entries.
 * confirmBid checks the bid fields and opens a ConfirmDialog, and UI work from other threads is
 * posted to the GL thread with Gdx.app.postRunnable.
 */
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
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.ui.ConfirmDialog;
import com.vallalia.catchanimals.ui.CountdownLabel;
import com.vallalia.catchanimals.ui.CustomTextField;
import com.vallalia.catchanimals.ui.PrizeCard;
import com.vallalia.catchanimals.ui.LeftTabTable;
import com.vallalia.network.model.AuctionHistory;
import com.vallalia.network.model.BidRecord;
import com.vallalia.network.model.TimedAmount;
import com.vallalia.progress.TextureCache;

import java.util.Comparator;
import java.util.List;

public final class AuctionScreen2 extends GameScreen3 {
    com.vallalia.catchanimals.ui.PriceLogDialog bidders;
    Table rankTable;
    Button singleBidButton;
    Table bidForm;
    TextField singleBidField;
    TextField fromField;
    TextField toField;
    Label pointsLabel;
    /**
     * Full-width field across the top strip, y 560 to 640, that mirrors whichever bid field is
     * being edited; syncKeyboardField copies that field's state into it.
     */
    CustomTextField rankList;
    PrizeCard bidPanel;
    Label statusLabel;
    final int modeSingle = 1;
    final int modeMulti = 2;
    com.vallalia.catchanimals.dispatch.RequestCallback requestCallback = new BrMessageListener(this);
    /**
     * Seconds summed from render deltas since the last ranking refresh; render resets it to 0 once
     * it passes 3.
     */
    float elapsed = 0;
    TextField.OnscreenKeyboard keyboard = new OnscreenKeyboardListener(this);
    TextField.TextFieldListener fieldListener = new TextFieldEnterListener(this);
    Runnable backAction = new OpenMainScreenRunnable(this);
    ChangeListener singleBidListener = new SubmitBidListener(this);
    ChangeListener multiBidListener = new SubmitPriceListener(this);
    /**
     * The same instance is added to the MessageDispatcher in show and removed in dispose, so
     * replacing it in between would make the removal miss the registered one.
     */
    com.vallalia.catchanimals.dispatch.ResultCallback auctionListener = new NetworkEventListener(this);
    Comparator<TimedAmount> rankComparator2 = new BidRankComparator(this);
    AuctionHistory info;
    com.vallalia.catchanimals.dispatch.FileDownloader bidManager;
    String title;
    String subtitle;
    /**
     * Computed once in the constructor and handed to the CountdownLabel in show; nothing in this
     * class decreases it afterwards.
     */
    long remainingTime;
    /** The requests go out through the base screen's client, under the name the request threads use. */
    com.vallalia.catchanimals.dispatch.ServerClient serverClient = this.model;

    /**
     * The downloader is created and given its callback here, before show can request the prize
     * image through it.
     */
    public AuctionScreen2(GameApp game, AuctionHistory info) {
        super(game);
        this.info = info;
        bidManager = new com.vallalia.catchanimals.dispatch.FileDownloader();
        bidManager.setCallback(requestCallback);
        title = Localization.localize(info.name, info.nameEn);
        subtitle = Localization.localize(info.description, info.descriptionEn);
        // Total length minus the part already passed: startTime 1000, endTime 4600 and passedTime
        // 600 give 3600 − 600 = 3000.
        this.remainingTime = (info.endTime - info.startTime) - info.passedTime;
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
        this.elapsed += delta;
        // The test is strictly greater than 3, and the amount over 3 is dropped at the reset, so
        // refreshes come slightly more than three seconds apart; 2.99 + 0.02 = 3.01 triggers a
        // refresh and the count restarts from 0.
        if (elapsed > 3.0f) {
            elapsed = 0.0f;
            // Each refresh starts a new thread, even when the previous one has not finished.
            refreshRanking();
        }
    }

    @Override
    public final void dispose() {
        // Pairs with the constructor and show: the downloader made in the constructor is stopped
        // and the listener added in show is removed, after the base dispose has run.
        super.dispose();
        bidManager.stop();
        MessageDispatcher.getInstance().removeListener(auctionListener);
    }

    @Override
    public final void show() {
        super.show();
        // Layout widths come from Counters.value, while vertical positions throughout show assume
        // a fixed top edge at 640.
        int screenWidth = com.vallalia.catchanimals.assets.Counters.value;
        MessageDispatcher.getInstance().addListener(auctionListener);
        Image dialogBackground = new Image(UiSkin.getInstance().getPopWindowStyle().background);
        // The background is 44 units wider than the screen and shifted by −22 on both axes, so it
        // overhangs each side edge and the bottom by 22.
        dialogBackground.setSize(screenWidth + 44, 684.0f);
        dialogBackground.setPosition(-22.0f, -22.0f);
        this.stage.addActor(dialogBackground);

        Image detailsPanel = new Image(UiSkin.getInstance().getFieldStyle().background);
        // The details panel sits at (30, 200), is 70% of the width and 340 tall. The prize card,
        // subtitle, countdown, title and status label are all placed relative to it.
        detailsPanel.setBounds(30.0f, 200.0f, screenWidth * 0.7f, 340.0f);
        this.stage.addActor(detailsPanel);

        this.bidPanel = new PrizeCard();
        // The prize image is looked up in local storage under the hash code of its URL. If that
        // file exists it is shown at once; otherwise a download keyed by the auction id, with type
        // 1, is queued through bidManager.
        if (com.vallalia.catchanimals.assets.FileStore.exists(com.vallalia.catchanimals.assets.FileStore.getStoragePath("/.vallalia/"), String.valueOf(info.imageUrl.hashCode()))) {
            bidPanel.setImage(info.imageUrl);
        } else {
            com.vallalia.catchanimals.dispatch.ResourceEntry entry = new com.vallalia.catchanimals.dispatch.ResourceEntry(new StringBuilder(String.valueOf(info.id)).toString(), info.imageUrl, 1);
            bidManager.request(entry);
        }

        Image logoImage = new Image(TextureCache.getInstance().getRegion("auction/logo_lucky.png"));
        // The offsets of −50 and +50 push the logo 50 units past the left and top edges.
        logoImage.setPosition(-50.0f, 640.0f - logoImage.getHeight() + 50.0f);
        this.stage.addActor(logoImage);

        CountdownLabel countdownLabel = new CountdownLabel(remainingTime);
        Label subtitleLabel = new Label(subtitle, UiSkin.getInstance().getLargeLabelStyle());
        // Alignment 8 is libGDX Align.left; the title below uses 1, which is Align.center.
        subtitleLabel.setAlignment(8);
        subtitleLabel.setFontScale(0.8f);
        // The card is centered in the panel's left slot, which is half the panel width minus 20.
        // With a 560-wide panel at x 30 the slot is 260 wide, so a 200-wide card lands at x = 30 +
        // (260 − 200) / 2 = 60. Vertically the card is centered on the panel.
        bidPanel.setPosition(detailsPanel.getX() + (((detailsPanel.getWidth() * 0.5f) - 20.0f) - bidPanel.getWidth()) * 0.5f,
                detailsPanel.getY() + (detailsPanel.getHeight() - bidPanel.getHeight()) * 0.5f);
        this.stage.addActor(bidPanel);
        // The subtitle starts at 40% of the panel width and is as wide as the left slot; with a
        // 560-wide panel at x 30 it spans x 254 to 514.
        subtitleLabel.setBounds(detailsPanel.getX() + detailsPanel.getWidth() * 0.4f, detailsPanel.getY(), (detailsPanel.getWidth() * 0.5f) - 20.0f, detailsPanel.getHeight());
        this.stage.addActor(subtitleLabel);
        // The countdown is centered horizontally, with its top 10 units below the panel's top
        // edge.
        countdownLabel.setPosition((detailsPanel.getX() + (detailsPanel.getWidth() - countdownLabel.getWidth()) * 0.5f), detailsPanel.getY() + detailsPanel.getHeight() - countdownLabel.getHeight() - 10.0f);
        this.stage.addActor(countdownLabel);

        Label titleLabel = new Label(this.title, UiSkin.getInstance().getSmallLabelStyle());
        titleLabel.setWrap(true);
        titleLabel.setAlignment(1);
        titleLabel.setWidth((detailsPanel.getWidth() * 0.5f) - 20.0f);
        titleLabel.setFontScale(0.7f);
        titleLabel.setPosition(detailsPanel.getX(), 20.0f + detailsPanel.getY());

        this.stage.addActor(titleLabel);

        this.rankTable = new Table();
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        ScrollPane rankPane = new ScrollPane(this.rankTable, scrollPaneStyle);
        // The ranking pane fills the right 35% of the width, from y 0 up to 524.8. Scrolling is
        // turned off along x only, so the list scrolls vertically.
        rankPane.setBounds(screenWidth - (0.35f * screenWidth), 0.0f, 0.35f * screenWidth, 524.8f);
        rankPane.setScrollingDisabled(true, false);
        this.stage.addActor(rankPane);

        Image monsterImage = new Image(TextureCache.getInstance().getRegion("auction/lucky_head.png"));
        monsterImage.setPosition((screenWidth - monsterImage.getWidth()) * 0.5f, 640.0f - monsterImage.getHeight());
        this.stage.addActor(monsterImage);

        // Quit button
        Button exitButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("back.png"), TextureCache.getInstance().getNamedRegionDrawable("back_tap.png"));
        exitButton.setPosition(screenWidth - exitButton.getWidth(), 640.0f - exitButton.getHeight());
        exitButton.addListener(new RetryListener(this));
        this.stage.addActor(exitButton);

        // Registered accounts get the bidding controls; guests get the notice and the register
        // button instead.
        if (!com.vallalia.catchanimals.assets.Session2.account.isGuest) {
            //  Toggle button to switch bid mode - single vs multiple
            this.singleBidButton = new Button(UiSkin.createSwappedButtonStyle("auction/btn_one.png", "auction/btn_multi.png"));
            this.singleBidButton.addListener(new ToggleSwitchListener(this));
            this.singleBidButton.setPosition(150.0f, detailsPanel.getY() - this.singleBidButton.getHeight() - 20.0f);
            this.stage.addActor(this.singleBidButton);

            this.rankList = new CustomTextField(data.getKeyboardFieldStyle());
            // The mirror field covers the top 80 units across the full width.
            this.rankList.setSize(screenWidth, 80.0f);
            this.rankList.setPosition(0.0f, 560.0f);
            this.rankList.setKeyboard(this.keyboard);
            singleBidField = new TextField("", data.getTextFieldStyle());
            this.singleBidField.setOnscreenKeyboard(this.keyboard);
            this.singleBidField.setTextFieldListener(this.fieldListener);
            this.singleBidField.setSize(250.0f, 60.0f);
            this.singleBidField.setPosition(this.singleBidButton.getX(), this.singleBidButton.getY() - 60.0f);
            // A single amount allows up to 12 characters, and each range bound allows up to 8.
            this.singleBidField.setMaxLength(12);
            fromField = new TextField("", data.getTextFieldStyle());
            this.fromField.setOnscreenKeyboard(this.keyboard);
            this.fromField.setTextFieldListener(this.fieldListener);
            this.fromField.setMaxLength(8);
            toField = new TextField("", data.getTextFieldStyle());
            this.toField.setOnscreenKeyboard(this.keyboard);
            this.toField.setTextFieldListener(this.fieldListener);
            this.toField.setMaxLength(8);
            Image toIcon = new Image(TextureCache.getInstance().getRegion("auction/to.png"));

            bidForm = new Table();
            this.bidForm.add(this.fromField).width(110.0f).height(60.0f);
            this.bidForm.add(toIcon);
            this.bidForm.add(this.toField).width(110.0f).height(60.0f);
            this.bidForm.pack();
            // The range form sits at the same spot as the single field but starts fully
            // transparent and hidden, so only the single field shows at first.
            this.bidForm.setPosition(this.singleBidButton.getX(), this.singleBidButton.getY() - 60.0f);
            this.bidForm.addAction(Actions.alpha(0f));
            this.bidForm.addAction(Actions.visible(false));
            this.stage.addActor(bidForm);
            this.stage.addActor(singleBidField);
            this.stage.addActor(rankList);
            Button setButton = new Button(new Image(TextureCache.getInstance().getRegion("auction/set.png")), UiSkin.getInstance().getPlainButtonStyle());
            // The set button sits 10 units to the right of the range form and 20 above its bottom.
            setButton.setPosition(this.bidForm.getX() + this.bidForm.getWidth() + 10.0f, this.bidForm.getY() + 20.0f);
            setButton.addListener(new SetButtonListener(this));
            this.stage.addActor(setButton);
            Button buyButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("shop/ken_buy.png"), TextureCache.getInstance().getNamedRegionDrawable("shop/ken_buy_tap.png"));
            buyButton.setPosition((screenWidth - buyButton.getWidth()) * 0.5f, -10.0f);
            buyButton.addListener(new OpenShopListener(this));
            this.stage.addActor(buyButton);
            // Shows Session2.serverInfo.lastSeen as text, with the label's right edge against the
            // buy button's left edge.
            this.pointsLabel = new Label("" + com.vallalia.catchanimals.assets.Session2.serverInfo.lastSeen, UiSkin.getInstance().getNumberLabelStyle());
            this.pointsLabel.setPosition(buyButton.getX() - this.pointsLabel.getWidth(), 20.0f);
            this.stage.addActor(this.pointsLabel);
            Label priceLogLabel = new Label(com.vallalia.catchanimals.assets.Localization.get("pricelog"), UiSkin.getInstance().getSmallLabelStyle());
            priceLogLabel.setFontScale(0.7f);
            priceLogLabel.setPosition(0.0f, 20.0f);

            Button logButton = new Button(UiSkin.createButtonStyle("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
            logButton.setPosition(20.0f, (detailsPanel.getY() - logButton.getHeight()) - 10.0f);
            this.stage.addActor(logButton);
            // The label is added as a child of the round button, so its position (0, 20) is
            // relative to the button rather than the stage.
            logButton.addActor(priceLogLabel);
            logButton.addListener(new RefreshListener(this));
        } else {
            // Guest players get an info text and a registration button.
            Label.LabelStyle guestInfoStyle = new Label.LabelStyle(Fonts.getInstance().getTextFont(), Color.RED);
            Label guestInfoLabel = new Label(com.vallalia.catchanimals.assets.Localization.get("infoguest"), guestInfoStyle);
            guestInfoLabel.setWrap(true);
            guestInfoLabel.setWidth(screenWidth * 0.7f);
            guestInfoLabel.setPosition(30.0f, 120.0f);
            guestInfoLabel.setFontScale(0.7f);
            this.stage.addActor(guestInfoLabel);

            TextButton registerButton = new TextButton(com.vallalia.catchanimals.assets.Localization.get("registry"), data.getTextButtonStyle());
            registerButton.setPosition((screenWidth * 0.4f) + 50.0f, 0.0f);
            registerButton.addListener(new StartGameListener(this));
            this.stage.addActor(registerButton);
        }

        Button infoButton = new Button(new Image(TextureCache.getInstance().getRegion("mainmenu/ico_help.png")), UiSkin.createButtonStyle("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
        infoButton.setPosition(20.0f, 0.0f);
        infoButton.addListener(new DetailHelpListener(this));
        this.stage.addActor(infoButton);
        statusLabel = new Label("", UiSkin.getInstance().getSmallLabelStyle());
        statusLabel.setFontScale(0.8f);
        // The status label starts empty and sits beside the title, at the panel's horizontal
        // midpoint.
        statusLabel.setPosition(detailsPanel.getX() + (detailsPanel.getWidth() * 0.5f), 20.0f + detailsPanel.getY());
        this.stage.addActor(this.statusLabel);
        // One background thread starts here and another through refreshRanking, so two threads
        // start when the screen opens.
        ItemSelectRunnable itemSelectRunnable = new ItemSelectRunnable(this);
        new Thread(itemSelectRunnable).start();
        refreshRanking();
    }

    // Fills the ranking table with the given entries and pads it with empty rows up to 20.
    void showRanking(List list) {
        // The table is cleared before rows are added, so each call replaces the previous rows
        // instead of appending to them.
        rankTable.clearChildren();
        rankTable.defaults().padBottom(10.0f);
        Fonts.getInstance();
        BitmapFont font = Fonts.createFont("font/rankfont", "font/rankfont.png");
        for (int i = 0; i < list.size(); i++) {
            // Elements are cast to BidRecord, so any other element type throws ClassCastException.
            // Ranks follow list order from 1, because no sorting happens here.
            BidRecord entry = (BidRecord) list.get(i);
            LeftTabTable item = new LeftTabTable(font, i + 1, entry.name, entry.count);
            rankTable.row();
            // The row width of 0.35 × Counters.value matches the scroll pane's width.
            rankTable.add(item).height(100.0f).width(com.vallalia.catchanimals.assets.Counters.value * 0.35f);
        }
        // Pads the table to 20 rows: 7 entries add 13 empty rows, while 25 entries add none and
        // all 25 are shown.
        for (int size = list.size(); size < 20; size++) {
            LeftTabTable item = new LeftTabTable();
            rankTable.row();
            rankTable.add(item).height(100.0f).width(com.vallalia.catchanimals.assets.Counters.value * 0.35f);
        }
        // pack sizes the table to its rows so the scroll pane can measure it.
        rankTable.pack();
    }

    // Copies the state of the edited field into the field shown above the keyboard.
    void syncKeyboardField(TextField field) {
        rankList.maskPassword();
        // Copies password mode, placeholder message, text and cursor position. The cursor is set
        // last, after the text it indexes into.
        rankList.setPasswordMode(field.isPasswordMode());
        rankList.setMessage(field.getMessageText());
        rankList.setText(field.getText());
        rankList.setCursorPosition(field.getCursorPosition());
    }

    final void refreshRanking() {
        // Called from show and from render's timer. Each call runs ClassSelectRunnable on a fresh
        // thread, with no coordination with earlier threads that may still be running.
        ClassSelectRunnable classSelectRunnable = new ClassSelectRunnable(this);
        new Thread(classSelectRunnable).start();
    }

    /** The keyboard listeners' name for syncKeyboardField. */
    void centerOnField(TextField field) {
        syncKeyboardField(field);
    }

    /** The ranking reply's name for showRanking. */
    void showResults(List list) {
        showRanking(list);
    }

    /** The price-log button's name for startRequestThread. */
    void loadListing() {
        startRequestThread();
    }

    /** The "set" button's name for confirmBid. */
    void loadListingAction() {
        confirmBid();
    }

    void startRequestThread() {
        // Same pattern as refreshRanking, but with MapSelectRunnable on a fresh thread.
        MapSelectRunnable requestRunnable = new MapSelectRunnable(this);
        new Thread(requestRunnable).start();
    }

    void confirmBid() {
        if (singleBidButton.isChecked()) {
            // Both bounds must be non-empty; otherwise control falls through to the error notice
            // after this block.
            if (!Strings.isEmpty(fromField.getText()) && !Strings.isEmpty(toField.getText())) {
                long from;
                long to;
                try {
                    from = Long.parseLong(fromField.getText());
                    to = Long.parseLong(toField.getText());
                } catch (NumberFormatException e) {
                    // A bound that is not a whole number gets the same notice as an empty one.
                    Gdx.app.postRunnable(new ShowAuctionErrorRunnable(this));
                    return;
                }
                // Bounds may be typed in either order: 5 and 3 give min 3 and max 5.
                long min = Math.min(from, to);
                long max = Math.max(from, to);
                // A range bid costs the sum of every price in the range.
                long total = 0;
                // Sums every price from min to max inclusive, one loop step per price, so the loop
                // runs max − min + 1 times; 3 to 5 gives 3 + 4 + 5 = 12.
                for (; min <= max; min += 1L) {
                    total = total + min;
                }
                // The placeholders receive the from text, the to text, the localized auction name
                // and the total, in that order.
                String message = Strings.format(Localization.get("conrfimauctionmulti"),
                        new String[]{fromField.getText(), toField.getText(), Localization.localize(info.name, info.nameEn), String.valueOf(total)});
                // The range confirmation uses singleBidListener and returns, so the error notice
                // below is not reached.
                new ConfirmDialog(message, "", stage, singleBidListener);
                return;
            }
            Gdx.app.postRunnable(new ShowAuctionErrorRunnable(this));
        } else if (!Strings.isEmpty(singleBidField.getText())) {
            // The single amount is used as typed, without parsing; it fills the first and third
            // placeholders, with the auction name between them.
            String message = Strings.format(Localization.get("conrfimauctionone"),
                    new String[]{singleBidField.getText(), Localization.localize(info.name, info.nameEn), singleBidField.getText()});
            // The single-amount confirmation uses multiBidListener.
            new ConfirmDialog(message, "", stage, multiBidListener);
        } else {
            // An empty single field gets a different notice from an incomplete or non-numeric
            // range.
            Gdx.app.postRunnable(new ShowPriceErrorRunnable(this));
        }
    }

    @Override
    public final boolean keyDown(int keycode) {
        // The base handler runs for every key; true is returned only for back, which marks that
        // key as handled.
        super.keyDown(keycode);
        // 4 is the Android back key.
        if (keycode == 4) {
            // Leaving the screen is posted rather than done here, so it runs on the GL thread's
            // next pass through the runnable queue.
            Gdx.app.postRunnable(this.backAction);
            return true;
        }
        return false;
    }

    /**
     * Both reply handlers may be called off the GL thread. Each only wraps the response in a
     * runnable and posts it, so the stage changes happen on the GL thread.
     */
    void showBrMessage(TaskSlot response) {
        Gdx.app.postRunnable(new ShowMessageRunnable(this, response));
    }

    void showAuctionResult(TaskSlot response) {
        Gdx.app.postRunnable(new MessageDispatchRunnable(this, response));
    }
}
