/*
 * Builds the inventory popup: a dimmed backdrop, a sideways-scrolling grid of owned item slots,
 * four equip tabs down the left, the player's avatar, level, name and coin count, and back, shop,
 * buy and play buttons. The constructor registers a result listener with MessageDispatcher and
 * lays everything out using Counters.value as the width. It then moves already-equipped items into
 * tabs, adds itself to the given stage and shows. Results reach the screen through
 * ShopPacketListener, which posts runnables that call placeItemInTab or refresh goldLabel. hide
 * unregisters that listener.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.progress.ProgressManager;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;

public final class ShopScreen extends PopupGroup {
  GameApp game;
  
  /**
   * First of four equip tabs. placeItemInTab fills them in order from tab1 to tab4, and
   * ShopSlotClickListener inspects all four.
   */
  UserSlotButton tab1;
  
  UserSlotButton tab2;
  
  UserSlotButton tab3;
  
  UserSlotButton tab4;
  
  Table itemTable;
  
  ScrollPane itemScroll;
  
  /**
   * One button per entry of ProgressManager.achievements, in list order. placeItemInTab searches
   * it by record itemId.
   */
  ArrayList<AnimalButton> slots;
  
  AnimalCard infoPanel;
  
  /**
   * Shows Session2.serverInfo.lastSeen, and ShopGoldUpdateRunnable rewrites it when a code 911
   * result arrives.
   */
  Label goldLabel;
  
  ChangeListener slotClickListener;
  
  /**
   * Posted by ShopPlayListener when the tutorial is to be shown, and it starts GameScreen2.
   */
  Runnable lobbyRunnable;
  
  /**
   * Registered with MessageDispatcher in the constructor and removed in hide.
   */
  ResultCallback packetListener;
  
  AvatarButton levelBar;
  
  public ShopScreen(Stage targetStage, GameApp gameRef) {
    super();
    // These helpers only store a reference to this screen. ShopLaunchRunnable reads game when it
    // runs, so creating it before game is assigned works.
    this.lobbyRunnable = new ShopLaunchRunnable(this);
    this.slotClickListener = new ShopSlotClickListener(this);
    this.packetListener = new ShopPacketListener(this);
    this.game = gameRef;
    // From here until hide, dispatcher results are routed to this screen.
    MessageDispatcher.getInstance().addListener(this.packetListener);
    this.slots = new ArrayList<>();
    // A capture listener on the popup sees touches and scrolls aimed at it or its children and
    // reports them handled.
    addCaptureListener(new ShopTouchListener(this));
    // The popup is as wide as Counters.value, and _center_ (half of that) anchors the scroll area
    // and its background.
    int _width = Counters.value;
    float _center_ = _width * 0.5F;
          TextureCache.getInstance();
          // Translucent black backdrop, full width and 640 high, sitting behind the 600-high
          // window frame.
          Image bgImg = new Image(TextureCache.getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F)));
        bgImg.setSize(_width, 640.0F);
        addActor(bgImg);
    Image borderImg = new Image(UiSkin.getInstance().getPopWindowStyle().background);
    borderImg.setSize(_width, 600.0F);
    addActor(borderImg);
    Image txtImg = new Image(UiSkin.getInstance().getFieldStyle().background);
    ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
    Image titleImg = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/title_inven.png"));
    Image tabImg1 = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/lefttab.png"));
    Image tabImg2 = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/lefttab.png"));
    Image tabImg3 = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/lefttab.png"));
    Image tabImg4 = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/lefttab.png"));
    addActor(tabImg1);
    addActor(tabImg2);
    addActor(tabImg3);
    addActor(tabImg4);
    this.tab1 = new UserSlotButton();
    this.tab2 = new UserSlotButton();
    this.tab3 = new UserSlotButton();
    this.tab4 = new UserSlotButton();
    addActor(this.tab1);
    addActor(this.tab2);
    addActor(this.tab3);
    addActor(this.tab4);
    this.itemTable = new Table();
    this.itemTable.defaults().fill();
    this.itemTable.defaults().spaceRight(10.0F);
    Table leftCol = new Table();
    Table midCol = new Table();
    Table rightCol = new Table();
    leftCol.defaults().padRight(10.0F).padBottom(5.0F);
    midCol.defaults().padRight(10.0F).padBottom(5.0F);
    rightCol.defaults().padRight(10.0F).padBottom(5.0F);
    // The grid is built only when there is at least one item. With none, itemTable stays empty and
    // no padding cells are added.
    if (ProgressManager.achievements.size() > 0) {
      for (int idx = 0; idx < ProgressManager.achievements.size(); idx++) {
        ItemInventory rec = ProgressManager.achievements.get(idx);
        int animalId = rec.metaId;
        // The item's metaId selects the animal data handed to the slot's AnimalButton together
        // with the record.
        AnimalModel data = ProgressManager.playerStatuses.get(animalId);
        // This is expireTime minus the current time, and it is in milliseconds.
        long remainingSec = Long.valueOf(rec.expireTime).longValue() - System.currentTimeMillis();
        // remaining time shown as hours:minutes
        String countdown = String.valueOf((int)(remainingSec / 86400000L) * 24 + (int)(remainingSec % 86400000L) / 3600000) + ":" + (int)((remainingSec % 86400000L) % 3600000L) / 60000;
        AnimalButton slot = new AnimalButton(data, this.slotClickListener, "shop/inven_slot.png", "shop/inven_slot_tap.png", false, countdown, rec);
        this.slots.add(slot);
        // Items are dealt round-robin into three tables: indexes 0, 3, 6 go to leftCol, 1, 4, 7 to
        // midCol and 2, 5, 8 to rightCol. Each table adds cells without row(), so each one is a
        // single horizontal strip.
        if (idx % 3 == 0) {
          leftCol.add(slot);
        } else if (idx % 3 == 1) {
          midCol.add(slot);
        } else {
          rightCol.add(slot);
        } 
      } 
      // pad the columns with empty cells up to nine slots
      for (int idx = ProgressManager.achievements.size(); idx < 9; idx++) {
        // With 4 items, indexes 4 to 8 add one blank to leftCol and two each to midCol and
        // rightCol, so every strip ends with three cells. From nine items up, this loop adds
        // nothing.
        if (idx % 3 == 0) {
          leftCol.add().width(120.0F).height(120.0F);
        } else if (idx % 3 == 1) {
          midCol.add().width(120.0F).height(120.0F);
        } else {
          rightCol.add().width(120.0F).height(120.0F);
        } 
      } 
      // Each strip gets its own row, so leftCol is the top line and rightCol the bottom. Item 0
      // lands top-left, item 1 below it, and item 3 to its right, so the grid fills column by
      // column.
      this.itemTable.row();
      this.itemTable.add(leftCol).left();
      this.itemTable.row();
      this.itemTable.add(midCol).left();
      this.itemTable.row();
      this.itemTable.add(rightCol).left();
      this.itemTable.pack();
    } 
    this.itemScroll = new ScrollPane(this.itemTable, scrollStyle);
    this.itemScroll.setBounds(_center_ - 60.0F, 40.0F, _center_, borderImg.getHeight() - 80.0F);
    // Only vertical scrolling is disabled, so strips longer than three cells scroll sideways.
    this.itemScroll.setScrollingDisabled(false, true);
    titleImg.setPosition((_width - titleImg.getWidth()) * 0.5F, 640.0F - titleImg.getHeight());
    // The field background reaches 20 px beyond the scroll pane on each side. With a width of 960,
    // the pane spans 420 to 900 and the background 400 to 920.
    txtImg.setBounds(_center_ - 80.0F, 40.0F, _center_ + 40.0F, borderImg.getHeight() - 80.0F);
    // The tab images stack downward from the bottom edge of the title. Each UserSlotButton sits 20
    // px right of and 10 px above its image's corner.
    tabImg1.setPosition(0.0F, titleImg.getY() - tabImg1.getHeight());
    tabImg2.setPosition(0.0F, tabImg1.getY() - tabImg2.getHeight());
    tabImg3.setPosition(0.0F, tabImg2.getY() - tabImg3.getHeight());
    tabImg4.setPosition(0.0F, tabImg3.getY() - tabImg4.getHeight());
    this.tab1.setPosition(tabImg1.getX() + 20.0F, tabImg1.getY() + 10.0F);
    this.tab2.setPosition(tabImg2.getX() + 20.0F, tabImg2.getY() + 10.0F);
    this.tab3.setPosition(tabImg3.getX() + 20.0F, tabImg3.getY() + 10.0F);
    this.tab4.setPosition(tabImg4.getX() + 20.0F, tabImg4.getY() + 10.0F);
    this.infoPanel = new AnimalCard((AnimalModel)null, 0.0F, 0.0F, 200.0F);
    this.infoPanel.enableName();
    Drawable backIcon = TextureCache.getInstance().getNamedRegionDrawable("back.png");
    Drawable backIconPressed = TextureCache.getInstance().getNamedRegionDrawable("back_tap.png");
    Button backBtn = new Button(backIcon, backIconPressed);
    // Placed at the frame's top-right corner, with its top edge 40% of its height above the frame.
    backBtn.setPosition(borderImg.getWidth() - backBtn.getWidth(), borderImg.getHeight() - backBtn.getHeight() * 0.6F);
    backBtn.addListener(new ShopBackListener(this));
    Button.ButtonStyle shopStyle = UiSkin.createButtonStyle("shop/shop.png", "shop/shop_tap.png");
    Button shopBtn = new Button(shopStyle);
    shopBtn.setPosition(_width - shopBtn.getWidth() * 0.7F, -100.0F);
    shopBtn.addListener(new ShopMenuListener(this));
    // Session2.serverInfo is read here without a null check, so it must be set before this screen
    // is built.
    this.levelBar = new AvatarButton(Session2.serverInfo.avatar);
    this.levelBar.setPosition(20.0F, this.tab4.getY() - this.levelBar.getHeight());
    this.levelBar.addListener(new ShopInfoListener(this, targetStage));
    String lvlText = "Lv: " + Session2.serverInfo.level;
    Label.LabelStyle captionStyle = UiSkin.getInstance().getCaptionLabelStyle();
    Label lvlLabel = new Label(lvlText, captionStyle);
    lvlLabel.setFontScale(0.5F);
    // The label's width is still its full-scale preferred size, so halving it matches the 0.5 font
    // scale when centring under the avatar.
    lvlLabel.setPosition(this.levelBar.getX() + (this.levelBar.getWidth() - lvlLabel.getWidth() * 0.5F) * 0.5F, this.levelBar.getY() - 15.0F);
    String moneyText = Session2.serverInfo.getTaggedName(20);
    Label.LabelStyle smallStyle = UiSkin.getInstance().getCaptionLabelStyle();
    Label infoLabel = new Label(moneyText, smallStyle);
    infoLabel.setFontScale(0.5F);
    infoLabel.setPosition(this.levelBar.getX() + (this.levelBar.getWidth() - infoLabel.getWidth() * 0.5F) * 0.5F, this.levelBar.getY() + (this.levelBar.getHeight() - 40.0F));
    Drawable buyIcon = TextureCache.getInstance().getNamedRegionDrawable("shop/ken_buy.png");
    Drawable buyIconPressed = TextureCache.getInstance().getNamedRegionDrawable("shop/ken_buy_tap.png");
    Button buyButton = new Button(buyIcon, buyIconPressed);
    // The buy button sits against the avatar's right edge with its top aligned to the avatar's
    // top.
    buyButton.setPosition(this.levelBar.getX() + this.levelBar.getWidth(), this.levelBar.getY() + this.levelBar.getHeight() - buyButton.getHeight());
    buyButton.addListener(new ShopBuyListener(this));
    TextButton startButton = new TextButton(Localization.get("play"), UiSkin.getInstance().getTextButtonStyle());
    startButton.addListener(new ShopPlayListener(this));
    startButton.setPosition((_width - startButton.getWidth()) * 0.5F, 0.0F);
    String coinText = "" + Session2.serverInfo.lastSeen;
    Label.LabelStyle coinLabelStyle = UiSkin.getInstance().getSmallLabelStyle();
    this.goldLabel = new Label(coinText, coinLabelStyle);
    this.goldLabel.setPosition(buyButton.getX() + buyButton.getWidth() * 0.6F, buyButton.getY() + buyButton.getHeight() * 0.5F);
    // Actors added later draw on top, so the field background goes in before the scroll pane it
    // frames.
    addActor(txtImg);
    addActor(this.itemScroll);
    addActor(titleImg);
    addActor(backBtn);
    addActor(shopBtn);
    addActor(this.levelBar);
    addActor(infoLabel);
    addActor(lvlLabel);
    addActor(buyButton);
    addActor(this.goldLabel);
    addActor(startButton);
    // Items flagged equip are moved into tabs now, so the screen opens showing the current
    // loadout.
    for (ItemInventory item : ProgressManager.achievements) {
      long slotKey = item.itemId;
      if (item.equip)
        placeItemInTab(slotKey); 
    } 
    // The screen attaches itself and shows, so callers only need to construct it.
    targetStage.addActor(this);
    show();
  }
  
  /**
   * Finds the first slot whose record itemId equals slotId, detaches it, binds it to the first
   * empty tab from tab1 to tab4, and disables the button. The breaks stop after that one match. If
   * nothing matches, nothing changes. If all four tabs are taken, the button is still detached but
   * is left enabled and unbound.
   */
  void placeItemInTab(long slotId) {
    for (AnimalButton btn : this.slots) {
      if (btn.getRecord().itemId == slotId) {
        btn.detach();
        if (this.tab1.isEmpty()) {
          this.tab1.bind(btn.getRecord(), btn);
          btn.setDisabled(true);
          break;
        } 
        if (this.tab2.isEmpty()) {
          this.tab2.bind(btn.getRecord(), btn);
          btn.setDisabled(true);
          break;
        } 
        if (this.tab3.isEmpty()) {
          this.tab3.bind(btn.getRecord(), btn);
          btn.setDisabled(true);
          break;
        } 
        if (this.tab4.isEmpty()) {
          this.tab4.bind(btn.getRecord(), btn);
          btn.setDisabled(true);
          break;
        } 
        break;
      } 
    } 
  }
  
  @Override
  public final void hide() {
    // Once the listener is removed, later results no longer post runnables for this screen.
    // Runnables already posted still run.
    super.hide();
    MessageDispatcher.getInstance().removeListener(this.packetListener);
  }
}
