/*
 * Builds the auction lobby: three tabs share one scroll pane in the middle, and a scrolling strip
 * of winner widgets sits along the bottom. show() lays out the actors, registers eventListener
 * with MessageDispatcher and starts a ResetStatsTask on its own thread; dispose() stops the
 * downloads and removes that listener. The static populate methods rebuild the tab tables and the
 * strip from data lists. Cards whose image is not cached locally are queued on downloadQueue,
 * whose callback is stateListener, and each card is kept in a map or list under the key its
 * download carries. postMessage hands a TaskSlot to the render thread.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.FileDownloader;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.RequestCallback;
import com.vallalia.catchanimals.dispatch.ResourceEntry;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.ui.AuctionItemCard;
import com.vallalia.catchanimals.ui.AuctionItemWidget;
import com.vallalia.catchanimals.ui.AuctionScrollPane;
import com.vallalia.catchanimals.ui.AuctionTimerCard;
import com.vallalia.catchanimals.ui.RulesDialog2;
import com.vallalia.network.model.AuctionHistory;
import com.vallalia.network.model.AuctionPrize;
import com.vallalia.network.model.FullAuctionWinner;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AuctionScreen extends GameScreen3 {

	/**
	 * Set by selectAuction to the entry in auctions whose id matches; left unchanged when no id
	 * matches.
	 */
	AuctionHistory selectedAuction;
	AuctionPrize selectedEntry;
	SpriteBatch batch;
	Table inProcessTable;
	Table comingSoonTable;
	Table wonTable;
	Table lotTable;
	/**
	 * Searched by selectAuction and selectPrize; each list must be non-null before the matching
	 * search runs, or the loop throws NullPointerException.
	 */
	List<AuctionHistory> auctions;
	List<AuctionPrize> lots;
	/**
	 * These tab buttons get the listeners. They are added to the stage after a first set of tab
	 * buttons at the same positions, so they are drawn on top of it.
	 */
	Button inProcessButton;
	Button comingSoonButton;
	TextButton wonButton;
	ScrollPane scrollPane;
	final int tabOne = 1;
	final int tabTwo = 2;
	/**
	 * Installed as downloadQueue's callback in the constructor.
	 */
	RequestCallback stateListener = new DataMessageHandler(this);
	ChangeListener inProcessListener = new Mode0Listener(this);
	ChangeListener wonListener = new Mode1Listener(this);
	ChangeListener comingSoonListener = new Mode2Listener(this);
	Runnable backAction = new ShowStoreTask(this);
	Runnable reloadAction = new ShowRewardTask(this);
	Runnable refreshAction = new ShowRewardTaskAlt(this);
	/**
	 * Registered in show() and removed in dispose(), so it only receives messages while the screen
	 * is shown.
	 */
	ResultCallback eventListener = new ErrorResponseListener(this);
	ChangeListener bidListener = new AuctionSelectListener(this);
	ChangeListener lotListener = new LevelSelectListener(this);
	Runnable updateAction = new SaveRecordRunnable(this);
	FileDownloader downloadQueue = new FileDownloader();
	/**
	 * Holds both in-process and coming-soon cards, keyed by auction id as a decimal string. Only
	 * populateInProcess clears it, which is why it rebuilds the coming-soon tab after the clear.
	 */
	HashMap<String, AuctionTimerCard> auctionItemsById;
	/**
	 * Banner widgets in list order; a widget's position here equals the index string its image
	 * download is keyed by.
	 */
	ArrayList<AuctionItemWidget> lotItems;
	HashMap<String, AuctionItemCard> wonItemsById;
	/**
	 * 0 selects in-process, 1 winners and 2 coming soon; selectTab changes nothing else for other
	 * values.
	 */
	int tabIndex;
	/** The requests go out through the base screen's client, under the name the loading tasks use. */
	ServerClient serverClient = this.model;

	/**
	 * selectedTab is only stored here and applied in show(), once the buttons and scroll pane
	 * exist.
	 */
	public AuctionScreen(GameApp app, int selectedTab) {
		super(app);
		// The callback is set before any request is queued, so every download result reaches
		// stateListener.
		this.downloadQueue.setCallback(this.stateListener);
		this.auctionItemsById = new HashMap<String, AuctionTimerCard>();
		this.lotItems = new ArrayList<AuctionItemWidget>();
		this.wonItemsById = new HashMap<String, AuctionItemCard>();
		this.tabIndex = selectedTab;
	}

	@Override
	public final void dispose() {
		super.dispose();
		// Stops pending image downloads so none completes for a screen that is gone.
		this.downloadQueue.stop();
		MessageDispatcher.getInstance().removeListener(this.eventListener);
	}

	@Override
	public final void show() {
		super.show();
		// Layout uses a 640-unit-high space whose width comes from Counters.value.
		int viewportWidth = Counters.value;
		MessageDispatcher.getInstance().addListener(this.eventListener);
		this.batch = new SpriteBatch();
		Image popupBackground = new Image(UiSkin.getInstance().getPopWindowStyle().background);
		// Oversized by 22 on every side: with a width of 960 it spans x from -22 to 982.
		popupBackground.setSize(viewportWidth + 44, 684f);
		popupBackground.setPosition(-22f, -22f);
		this.stage.addActor(popupBackground);
		TextureRegion rw = TextureCache.getInstance().getRegion("auction/logo_lucky.png");
		Image logoImage = new Image(rw);
		// Puts the logo's top 50 above the 640 top edge and its left 50 past the left edge.
		logoImage.setPosition(-50f, 640f - logoImage.getHeight() + 50f);
		this.stage.addActor(logoImage);
		ButtonStyle inProcessTabStyle = UiSkin.createTextButtonStyle("auction/in_process.png", "auction/in_process_tap.png", new Color(1f, 1f, 1f, 1f));
		ButtonStyle comingSoonTabStyle = UiSkin.createTextButtonStyle("auction/coming_soon.png", "auction/coming_soon_tap.png", new Color(1f, 1f, 1f, 1f));
		TextButtonStyle wonTabStyle = UiSkin.createTextButtonStyle("auction/won.png", "auction/won_tap.png", new Color(1f, 1f, 1f, 1f));
		Button comingSoonTabBtn = new Button(comingSoonTabStyle);
		Button inProcessTabBtn = new Button(inProcessTabStyle);
		TextButton wonTabBtn = new TextButton(Localization.get("winers"), wonTabStyle);
		// Coming-soon is centred at y 480, and the other two tabs sit 20 to its left and right.
		comingSoonTabBtn.setPosition(Counters.value * 0.5f - comingSoonTabBtn.getWidth() * 0.5f, 480f);
		inProcessTabBtn.setPosition(comingSoonTabBtn.getX() - inProcessTabBtn.getWidth() - 20f, comingSoonTabBtn.getY());
		wonTabBtn.setPosition(comingSoonTabBtn.getX() + comingSoonTabBtn.getWidth() + 20f, comingSoonTabBtn.getY());
		this.stage.addActor(inProcessTabBtn);
		this.stage.addActor(comingSoonTabBtn);
		this.stage.addActor(wonTabBtn);
		Image panelBg = new Image(UiSkin.getInstance().getFieldStyle().background);
		// The panel starts at x 40 and is 100 narrower than the view, leaving 60 on the right.
		float panelW = viewportWidth - 100;
		panelBg.setBounds(40, 90f, panelW, 410f);
		this.stage.addActor(panelBg);
		this.inProcessTable = new Table();
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
		this.scrollPane = new ScrollPane(this.inProcessTable, scrollPaneStyle);
		// Insets the pane 10 from the panel's sides and 5 from its top and bottom.
		this.scrollPane.setBounds(panelBg.getX() + 10f, panelBg.getY() + 5f, panelBg.getWidth() - 20f, panelBg.getHeight() - 10f);
		// Only horizontal scrolling is left enabled.
		this.scrollPane.setScrollingDisabled(false, true);
		this.stage.addActor(this.scrollPane);
		TextureRegion timerRw = TextureCache.getInstance().getRegion("auction/lucky_head.png");
		Image headerImage = new Image(timerRw);
		headerImage.setPosition((viewportWidth - headerImage.getWidth()) * 0.5f, 640f - headerImage.getHeight() + 15f);
		this.stage.addActor(headerImage);
		this.lotTable = new Table();
		this.lotTable.defaults().padRight(50f);
		// A second, separate set of styles and buttons; these are the field buttons that selectTab
		// recolours.
		ButtonStyle inProcessTabStyleAlt = UiSkin.createTextButtonStyle("auction/in_process.png", "auction/in_process_tap.png", new Color(1f, 1f, 1f, 1f));
		ButtonStyle comingSoonTabStyleAlt = UiSkin.createTextButtonStyle("auction/coming_soon.png", "auction/coming_soon_tap.png", new Color(1f, 1f, 1f, 1f));
		TextButtonStyle wonTabStyleAlt = UiSkin.createTextButtonStyle("auction/won.png", "auction/won_tap.png", new Color(1f, 1f, 1f, 1f));
		this.comingSoonButton = new Button(comingSoonTabStyleAlt);
		this.inProcessButton = new Button(inProcessTabStyleAlt);
		this.wonButton = new TextButton(Localization.get("winers"), wonTabStyleAlt);
		this.comingSoonButton.setPosition(Counters.value * 0.5f - this.comingSoonButton.getWidth() * 0.5f, 480f);
		this.inProcessButton.setPosition(this.comingSoonButton.getX() - this.inProcessButton.getWidth() - 20f, this.comingSoonButton.getY());
		this.wonButton.setPosition(this.comingSoonButton.getX() + this.comingSoonButton.getWidth() + 20f, this.comingSoonButton.getY());
		this.stage.addActor(this.inProcessButton);
		this.stage.addActor(this.comingSoonButton);
		this.stage.addActor(this.wonButton);
		this.inProcessButton.addListener(this.inProcessListener);
		this.comingSoonButton.addListener(this.comingSoonListener);
		this.wonButton.addListener(this.wonListener);
		// The tabs' tables exist before selectTab hands one to the scroll pane, so a lobby opened
		// on the won or coming tab shows that tab's cards.
		this.comingSoonTable = new Table();
		this.wonTable = new Table();
		// Must run after the buttons, the scroll pane and all three tables exist, because
		// selectTab touches every one of them.
		this.selectTab(tabIndex);
		Image bannerImage = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/wood_banner.png"));
		// Centred banner with 100 free on each side and a height of 95 at the bottom edge.
		bannerImage.setBounds(100f, 0f, Counters.value - 200, 95f);
		this.stage.addActor(bannerImage);
		AuctionScrollPane bottomScrollPane = new AuctionScrollPane(this.lotTable, scrollPaneStyle);
		// The strip is inset 20 horizontally and is 10 taller than the banner.
		bottomScrollPane.setBounds(bannerImage.getX() + 20f, bannerImage.getY() + 5f, bannerImage.getWidth() - 40f, bannerImage.getHeight() + 10f);
		bottomScrollPane.setScrollingDisabled(false, true);
		this.stage.addActor(bottomScrollPane);
		// Lays out the strip now instead of waiting for the first draw.
		bottomScrollPane.validate();
		Button backButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("back.png"), TextureCache.getInstance().getNamedRegionDrawable("back_tap.png"));
		// Top-right corner, flush with both edges.
		backButton.setPosition((float)viewportWidth - backButton.getWidth(), 640f - backButton.getHeight());
		backButton.addListener(new ExitListener(this));
		this.stage.addActor(backButton);
		Button helpButton = new Button(new Image(TextureCache.getInstance().getRegion("mainmenu/ico_help.png")), UiSkin.createButtonStyle("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
		helpButton.addListener(new LobbyHelpListener(this));
		// The help button has no position set, so it stays at the stage origin.
		this.stage.addActor(helpButton);
		ResetStatsTask reloadRunnable = new ResetStatsTask(this);
		Thread reloadThread = new Thread(reloadRunnable);
		// Runs on a separate thread, so show() returns without waiting for it.
		reloadThread.start();
		SoundManager.getInstance().playMusic(SoundPaths.auctionMusic);
		// Shows the rules only on the first visit. The flag is set in memory before saving, so a
		// failed save is just printed and the dialog still stays hidden for this session.
		if(!Session2.settings.shouldNotShowAuctionHelp){
			new RulesDialog2(Localization.get("welcomecontent"), Localization.get("welcometitle"), this.stage);
			Session2.settings.shouldNotShowAuctionHelp = true;
			try {
				FileStore.save(Session2.settings, "setting");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the chosen tab by making its button opaque white, fading the other two to fully
	 * transparent, and putting its table in the scroll pane. It relies on show() having built the
	 * buttons and scroll pane.
	 */
	final void selectTab(int tab) {
		this.tabIndex = tab;
		switch(tabIndex){
		case 0:// in progress tab
			this.inProcessButton.setColor(1f, 1f, 1f, 1f);
			this.comingSoonButton.setColor(0f, 0f, 0f, 0f);
			this.wonButton.setColor(0f, 0f, 0f, 0f);
			this.scrollPane.setWidget(this.inProcessTable);
			break;
		case 1:// won tab
			this.inProcessButton.setColor(0f, 0f, 0f, 0f);
			this.comingSoonButton.setColor(0f, 0f, 0f, 0f);
			this.wonButton.setColor(1f, 1f, 1f, 1f);
			this.scrollPane.setWidget(this.wonTable);
			break;
		case 2:// coming soon tab
			this.inProcessButton.setColor(0f, 0f, 0f, 0f);
			this.comingSoonButton.setColor(1f, 1f, 1f, 1f);
			this.wonButton.setColor(0f, 0f, 0f, 0f);
			this.scrollPane.setWidget(this.comingSoonTable);
			break;
		}
	}
	
	@Override
	public final boolean keyDown(int keyCode) {
		// The base class's result is ignored; only the Back key makes this return true.
		super.keyDown(keyCode);
		boolean result = false;
		switch (keyCode) {
		case Keys.BACK:
			result = true;
			backAction.run();
			break;
		}
		return result;
	}

	/**
	 * Rebuilds the in-process tab from a raw list of AuctionHistory entries and keeps the ones
	 * with elapsed >= 0. Cards alternate between two row tables, first the top one and then the
	 * bottom one. Blanks of 177x165 pad the grid to six cells. With two auctions, one card goes in
	 * each row, then four blanks alternate, giving rows of three. Seven auctions get no padding
	 * and split four and three.
	 */
	static void populateInProcess(AuctionScreen screen, List list) {
		screen.inProcessTable.clearChildren();
		screen.auctionItemsById.clear();

		Table leftTable = new Table();
		leftTable.defaults().padRight(50f);
		Table rightTable = new Table();
		rightTable.defaults().padRight(50f);
		boolean pickLeft = true;
		int count = 0;
		for (AuctionHistory history : (List<AuctionHistory>) list) {
			if (history.elapsed >= 0) {
				String fileDir = FileStore.getStoragePath("/.vallalia/");
				// The cached image file is named after the URL's hashCode as a decimal string, so
				// an existing file means the image was fetched before.
				String fileName = String.valueOf(history.imageUrl.hashCode());
				// Time left until the auction ends
				long remaining = history.endTime - history.startTime - history.elapsed;
				AuctionTimerCard item = new AuctionTimerCard(remaining, Localization.localize(history.name, history.altName), screen.bidListener, history.id);
				if(FileStore.exists(fileDir, fileName)){
					item.setImage(history.imageUrl);
				}else{
					// The download is keyed by the same id string the card is stored under below.
					ResourceEntry task = new ResourceEntry(new StringBuilder().append(history.id).toString(), history.imageUrl, 1);
					screen.downloadQueue.request(task);
				}
				screen.auctionItemsById.put(new StringBuilder().append(history.id).toString(), item);
				count++;
				pickLeft = !pickLeft;
				if (pickLeft) {// Add an element to the right table
					rightTable.add(item);
				} else {// Add element to the left table
					leftTable.add(item);
				}
			}
		}
		while (count < 6) {// Fill the empty spots up to six
			count++;
			pickLeft = !pickLeft;
			if (pickLeft) {
				rightTable.add().width(177f).height(165f);
			} else {
				leftTable.add().width(177f).height(165f);
			}
		}
		screen.inProcessTable.row();
		screen.inProcessTable.add(leftTable);
		screen.inProcessTable.row();
		screen.inProcessTable.add(rightTable);
		screen.inProcessTable.pack();
		// Runs after the map was cleared above, since populateComingSoon only adds to it.
		screen.populateComingSoon(list);
	}

	/**
	 * Rebuilds the winners tab from AuctionPrize entries. Every prize is shown, with 30 of extra
	 * top padding. It uses the same alternating rows and six-cell padding as the in-process tab.
	 */
	static void populateWon(AuctionScreen screen, List list) {
		screen.wonTable.clearChildren();
		screen.wonItemsById.clear();

		Table leftTable = new Table();
		leftTable.defaults().padRight(50f).padTop(30f);
		Table rightTable = new Table();
		rightTable.defaults().padRight(50f).padTop(30f);
		boolean pickLeft = true;
		int count = 0;
		for (AuctionPrize prize : (List<AuctionPrize>) list) {
			String fileDir = FileStore.getStoragePath("/.vallalia/");
			String fileName = String.valueOf(prize.imageUrl.hashCode());
			AuctionItemCard card = new AuctionItemCard(prize, screen.lotListener);
			if(FileStore.exists(fileDir, fileName)){
				card.setImage(prize.imageUrl);
			}else{
				ResourceEntry task = new ResourceEntry(new StringBuilder().append(prize.id).toString(), prize.imageUrl, 1);
				screen.downloadQueue.request(task);
			}
			screen.wonItemsById.put(new StringBuilder().append(prize.id).toString(), card);
			count++;
			pickLeft = !pickLeft;
			if (pickLeft) {// Add an element to the right table
				rightTable.add(card);
			} else {// Add element to the left table
				leftTable.add(card);
			}
		}
		while (count < 6) {// Fill the empty spots up to six
			count++;
			pickLeft = !pickLeft;
			if (pickLeft) {
				rightTable.add().width(177f).height(165f);
			} else {
				leftTable.add().width(177f).height(165f);
			}
		}
		screen.wonTable.row();
		screen.wonTable.add(leftTable);
		screen.wonTable.row();
		screen.wonTable.add(rightTable);
		screen.wonTable.pack();
	}

	/**
	 * Builds the coming-soon tab from entries with negative elapsed. It passes that negative value
	 * as the card's time and no listener, so these cards cannot trigger bid selection. It does not
	 * clear auctionItemsById itself.
	 */
	private void populateComingSoon(List<AuctionHistory> data) {
		comingSoonTable.clearChildren();
		
		Table leftTable = new Table();
		leftTable.defaults().padRight(50f);
		Table rightTable = new Table();
		rightTable.defaults().padRight(50f);
		boolean pickLeft = true;
		int count = 0;
		for (AuctionHistory history : data) {
			if (history.elapsed < 0) {
				String fileDir = FileStore.getStoragePath("/.vallalia/");
				String fileName = String.valueOf(history.imageUrl.hashCode());
				AuctionTimerCard item = new AuctionTimerCard(history.elapsed, Localization.localize(history.name, history.altName), null,	history.id);
				if(FileStore.exists(fileDir, fileName)){
					item.setImage(history.imageUrl);
				}else{
					ResourceEntry task = new ResourceEntry(new StringBuilder().append(history.id).toString(), history.imageUrl, 1);
					downloadQueue.request(task);
				}
				auctionItemsById.put(new StringBuilder().append(history.id).toString(), item);
				count++;
				pickLeft = !pickLeft;
				if (pickLeft) {// Add an element to the right table
					rightTable.add(item);
				} else {// Add element to the left table
					leftTable.add(item);
				}
			}
		}
		while (count < 6) {// Fill the empty spots up to six
			count++;
			pickLeft = !pickLeft;
			if (pickLeft) {
				rightTable.add().width(177f).height(165f);
			} else {
				leftTable.add().width(177f).height(165f);
			}
		}
		comingSoonTable.row();
		comingSoonTable.add(leftTable);
		comingSoonTable.row();
		comingSoonTable.add(rightTable);
		comingSoonTable.pack();
	}

	/**
	 * Fills the bottom strip from FullAuctionWinner entries, with no padding cells. Downloads are
	 * keyed by list index and use kind 2 instead of the cards' 1, so they are told apart from card
	 * images.
	 */
	static void populateBanner(AuctionScreen screen, List list) {
		screen.lotTable.clearChildren();
		screen.lotItems.clear();
		int index = 0;
		for (FullAuctionWinner bannerItem : (List<FullAuctionWinner>) list) {
			String fileDir = FileStore.getStoragePath("/.vallalia/");
			String fileName = String.valueOf(bannerItem.imagePro.hashCode());
			AuctionItemWidget widget = new AuctionItemWidget(bannerItem.avatar, bannerItem.userName);
			if(FileStore.exists(fileDir, fileName)){
				widget.setImage(bannerItem.imagePro);
			}else{
				ResourceEntry task = new ResourceEntry(new StringBuilder().append(index).toString(), bannerItem.imagePro, 2);
				screen.downloadQueue.request(task);
			}
			screen.lotItems.add(widget);
			screen.lotTable.add(widget);
			index++;
		}
	}

	/** The winners tab's names for selectPrize and showLoading. */
	final void loadListingAction(long prizeId) {
		selectPrize(this, prizeId);
	}

	final void loadListingAction() {
		showLoading(this);
	}

	static void showLoading(AuctionScreen screen) {
		GameUtils.showMessage(screen.stage, Localization.get("loading"), true);
	}

	/**
	 * Linear search that stops at the first matching id.
	 */
	static void selectAuction(AuctionScreen screen, long auctionId) {
		for (AuctionHistory history : screen.auctions) {
			if (auctionId == history.id) {
				screen.selectedAuction = history;
				break;
			}
		}
	}

	/**
	 * Same search over lots; selectedEntry keeps its old value when nothing matches.
	 */
	static void selectPrize(AuctionScreen screen, long prizeId) {
		for (AuctionPrize prize : screen.lots) {
			if (prizeId == prize.id) {
				screen.selectedEntry = prize;
				break;
			}
		}
	}

	/**
	 * Lets code on any thread hand a message to the screen, since it runs on the render thread.
	 */
	static void postMessage(AuctionScreen screen, TaskSlot message) {
		Gdx.app.postRunnable(new LobbyMessageTask(screen, message));
	}

}
