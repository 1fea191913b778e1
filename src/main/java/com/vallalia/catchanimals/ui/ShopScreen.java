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

/**
 * Inventory popup that lays out one slot per record in ProgressManager.achievements across three
 * columns and four tabs. It registers with MessageDispatcher when built and unregisters only in
 * hide().
 */
public final class ShopScreen extends PopupGroup {
  GameApp game;
  
  UserSlotButton tab1;
  
  UserSlotButton tab2;
  
  UserSlotButton tab3;
  
  UserSlotButton tab4;
  
  Table itemTable;
  
  ScrollPane itemScroll;
  
  ArrayList<AnimalButton> slots;
  
  AnimalCard infoPanel;
  
  Label goldLabel;
  
  ChangeListener slotClickListener;
  
  Runnable lobbyRunnable;
  
  ResultCallback packetListener;
  
  AvatarButton levelBar;
  
  /**
   * Requires Session2.serverInfo to be set, since its avatarId, level, name and gold are read
   * without a null check. The popup attaches itself to targetStage and shows at the end.
   */
  public ShopScreen(Stage targetStage, GameApp gameRef) {
    super();
    this.lobbyRunnable = new ShopLaunchRunnable(this);
    this.slotClickListener = new ShopSlotClickListener(this);
    this.packetListener = new ShopPacketListener(this);
    this.game = gameRef;
    // Registered before the UI is built so packets can reach this shop; hide() is the only place
    // it is removed.
    MessageDispatcher.getInstance().addListener(this.packetListener);
    this.slots = new ArrayList<>();
    c(new ShopTouchListener(this));
    int _width = Counters.value;
    float _center_ = _width * 0.5F;
          TextureCache.getInstance();
          Image bgImg = new Image(TextureCache.getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F)));
        bgImg.c(_width, 640.0F);
        c(bgImg);
    Image borderImg = new Image(UiSkin.getInstance().getPopWindowStyle().a);
    borderImg.c(_width, 600.0F);
    c(borderImg);
    Image txtImg = new Image(UiSkin.getInstance().getFieldStyle().d);
    ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
    Image titleImg = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/title_inven.png"));
    Image tabImg1 = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/lefttab.png"));
    Image tabImg2 = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/lefttab.png"));
    Image tabImg3 = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/lefttab.png"));
    Image tabImg4 = new Image(TextureCache.getInstance().getNamedRegionDrawable("shop/lefttab.png"));
    c(tabImg1);
    c(tabImg2);
    c(tabImg3);
    c(tabImg4);
    this.tab1 = new UserSlotButton();
    this.tab2 = new UserSlotButton();
    this.tab3 = new UserSlotButton();
    this.tab4 = new UserSlotButton();
    c(this.tab1);
    c(this.tab2);
    c(this.tab3);
    c(this.tab4);
    this.itemTable = new Table();
    this.itemTable.I().b();
    this.itemTable.I().d(10.0F);
    Table leftCol = new Table();
    Table midCol = new Table();
    Table rightCol = new Table();
    leftCol.I().i(10.0F).h(5.0F);
    midCol.I().i(10.0F).h(5.0F);
    rightCol.I().i(10.0F).h(5.0F);
    // With no records the item table stays empty, and no padding cells are added.
    if (ProgressManager.achievements.size() > 0) {
      for (int idx = 0; idx < ProgressManager.achievements.size(); idx++) {
        ItemInventory rec = ProgressManager.achievements.get(idx);
        int animalId = rec.metaId;
        AnimalModel data = ProgressManager.playerStatuses.get(animalId);
        // Despite its name, remainingSec holds milliseconds. For example, 90,000,000 ms gives 1
        // day × 24 + 1 h = 25 hours and 0 minutes, shown as "25:0" because minutes are not
        // zero-padded.
        long remainingSec = Long.valueOf(rec.expireTime).longValue() - System.currentTimeMillis();
        // remaining time shown as hours:minutes
        String countdown = String.valueOf((int)(remainingSec / 86400000L) * 24 + (int)(remainingSec % 86400000L) / 3600000) + ":" + (int)((remainingSec % 86400000L) % 3600000L) / 60000;
        AnimalButton slot = new AnimalButton(data, this.slotClickListener, "shop/inven_slot.png", "shop/inven_slot_tap.png", false, countdown, rec);
        this.slots.add(slot);
        // Round-robin split: records 0, 3 and 6 go to leftCol, 1, 4 and 7 to midCol, and 2, 5 and
        // 8 to rightCol, so the grid reads across rows.
        if (idx % 3 == 0) {
          leftCol.e(slot);
        } else if (idx % 3 == 1) {
          midCol.e(slot);
        } else {
          rightCol.e(slot);
        } 
      } 
      // pad the columns with empty cells up to nine slots
      for (int idx = ProgressManager.achievements.size(); idx < 9; idx++) {
        // Padding uses the same idx % 3 split as the records. With nine or more records this loop
        // does not run.
        if (idx % 3 == 0) {
          leftCol.G().a(120.0F).b(120.0F);
        } else if (idx % 3 == 1) {
          midCol.G().a(120.0F).b(120.0F);
        } else {
          rightCol.G().a(120.0F).b(120.0F);
        } 
      } 
      this.itemTable.H();
      this.itemTable.e(leftCol).h();
      this.itemTable.H();
      this.itemTable.e(midCol).h();
      this.itemTable.H();
      this.itemTable.e(rightCol).h();
      this.itemTable.Q();
    } 
    this.itemScroll = new ScrollPane(this.itemTable, scrollStyle);
    this.itemScroll.a(_center_ - 60.0F, 40.0F, _center_, borderImg.k() - 80.0F);
    this.itemScroll.a(false, true);
    titleImg.a((_width - titleImg.j()) * 0.5F, 640.0F - titleImg.k());
    txtImg.a(_center_ - 80.0F, 40.0F, _center_ + 40.0F, borderImg.k() - 80.0F);
    // Each tab image is positioned from the one before it, starting from titleImg, so these lines
    // must keep this order and run after titleImg is placed.
    tabImg1.a(0.0F, titleImg.i() - tabImg1.k());
    tabImg2.a(0.0F, tabImg1.i() - tabImg2.k());
    tabImg3.a(0.0F, tabImg2.i() - tabImg3.k());
    tabImg4.a(0.0F, tabImg3.i() - tabImg4.k());
    this.tab1.a(tabImg1.h() + 20.0F, tabImg1.i() + 10.0F);
    this.tab2.a(tabImg2.h() + 20.0F, tabImg2.i() + 10.0F);
    this.tab3.a(tabImg3.h() + 20.0F, tabImg3.i() + 10.0F);
    this.tab4.a(tabImg4.h() + 20.0F, tabImg4.i() + 10.0F);
    this.infoPanel = new AnimalCard((AnimalModel)null, 0.0F, 0.0F, 200.0F);
    this.infoPanel.enableName();
    Drawable backIcon = TextureCache.getInstance().getNamedRegionDrawable("back.png");
    Drawable backIconPressed = TextureCache.getInstance().getNamedRegionDrawable("back_tap.png");
    Button backBtn = new Button(backIcon, backIconPressed);
    backBtn.a(borderImg.j() - backBtn.j(), borderImg.k() - backBtn.k() * 0.6F);
    backBtn.a(new ShopBackListener(this));
    Button.ButtonStyle shopStyle = UiSkin.createButtonStyle("shop/shop.png", "shop/shop_tap.png");
    Button shopBtn = new Button(shopStyle);
    shopBtn.a(_width - shopBtn.j() * 0.7F, -100.0F);
    shopBtn.a(new ShopMenuListener(this));
    this.levelBar = new AvatarButton(Session2.serverInfo.avatarId);
    // levelBar is positioned from tab4, and both labels and buyButton are positioned from
    // levelBar, so tab4 must be placed first.
    this.levelBar.a(20.0F, this.tab4.i() - this.levelBar.k());
    this.levelBar.a(new ShopInfoListener(this, targetStage));
    String lvlText = "Lv: " + Session2.serverInfo.level;
    Label.LabelStyle captionStyle = UiSkin.getInstance().getCaptionLabelStyle();
    Label lvlLabel = new Label(lvlText, captionStyle);
    lvlLabel.i(0.5F);
    lvlLabel.a(this.levelBar.h() + (this.levelBar.j() - lvlLabel.j() * 0.5F) * 0.5F, this.levelBar.i() - 15.0F);
    String moneyText = Session2.serverInfo.getShortName(20);
    Label.LabelStyle smallStyle = UiSkin.getInstance().getCaptionLabelStyle();
    Label infoLabel = new Label(moneyText, smallStyle);
    infoLabel.i(0.5F);
    infoLabel.a(this.levelBar.h() + (this.levelBar.j() - infoLabel.j() * 0.5F) * 0.5F, this.levelBar.i() + (this.levelBar.k() - 40.0F));
    Drawable buyIcon = TextureCache.getInstance().getNamedRegionDrawable("shop/ken_buy.png");
    Drawable buyIconPressed = TextureCache.getInstance().getNamedRegionDrawable("shop/ken_buy_tap.png");
    Button buyButton = new Button(buyIcon, buyIconPressed);
    buyButton.a(this.levelBar.h() + this.levelBar.j(), this.levelBar.i() + this.levelBar.k() - buyButton.k());
    buyButton.a(new ShopBuyListener(this));
    TextButton startButton = new TextButton(Localization.get("play"), UiSkin.getInstance().getTextButtonStyle());
    startButton.a(new ShopPlayListener(this));
    startButton.a((_width - startButton.j()) * 0.5F, 0.0F);
    String coinText = "" + Session2.serverInfo.gold;
    Label.LabelStyle coinLabelStyle = UiSkin.getInstance().getSmallLabelStyle();
    this.goldLabel = new Label(coinText, coinLabelStyle);
    this.goldLabel.a(buyButton.h() + buyButton.j() * 0.6F, buyButton.i() + buyButton.k() * 0.5F);
    c(txtImg);
    c(this.itemScroll);
    c(titleImg);
    c(backBtn);
    c(shopBtn);
    c(this.levelBar);
    c(infoLabel);
    c(lvlLabel);
    c(buyButton);
    c(this.goldLabel);
    c(startButton);
    // Equipped records are moved into tabs only after every slot exists, because placeItemInTab
    // searches this.slots. Tabs fill in record order.
    for (ItemInventory item : ProgressManager.achievements) {
      long slotKey = item.itemId;
      if (item.equip)
        placeItemInTab(slotKey); 
    } 
    targetStage.a(this);
    show();
  }
  
  /**
   * Moves the first slot whose record has this itemId into the first empty tab, checking tab1 to
   * tab4. An unknown id changes nothing. Only the first match is handled, and when every tab is
   * taken the slot is detached and left unbound.
   */
  void placeItemInTab(long slotId) {
    for (AnimalButton btn : this.slots) {
      if (btn.getRecord().itemId == slotId) {
        btn.detach();
        if (this.tab1.isEmpty()) {
          this.tab1.bind(btn.getRecord(), btn);
          btn.d(true);
          break;
        } 
        if (this.tab2.isEmpty()) {
          this.tab2.bind(btn.getRecord(), btn);
          btn.d(true);
          break;
        } 
        if (this.tab3.isEmpty()) {
          this.tab3.bind(btn.getRecord(), btn);
          btn.d(true);
          break;
        } 
        if (this.tab4.isEmpty()) {
          this.tab4.bind(btn.getRecord(), btn);
          btn.d(true);
          break;
        } 
        break;
      } 
    } 
  }
  
  /**
   * After this, new packets no longer reach this shop, but runnables already queued with
   * postRunnable still run against it.
   */
  @Override
  public final void hide() {
    super.hide();
    MessageDispatcher.getInstance().removeListener(this.packetListener);
  }
}
