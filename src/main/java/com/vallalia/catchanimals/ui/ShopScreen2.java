/*
 * Builds a modal shop popup: a dimmed backdrop, a window with three category tabs over one
 * horizontal scroll pane of animal buttons, a purchase strip with the picked animal and its price,
 * and buttons for inventory, back, gems and play. Listener objects are created as fields holding a
 * reference back to this popup, and they read and write its package-private widgets such as
 * selectedButton, selectedItem and gemLabel. The constructor registers shopListener with the
 * MessageDispatcher and adds the popup to the stage; hide() unregisters it. postBuyResult and
 * postGemUpdate move dispatcher results onto the render thread.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.progress.ProgressManager;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;
import java.util.Collections;

public final class ShopScreen2
        extends PopupGroup {

    /**
     * Posted by PlayClickListener when the tutorial is not turned off.
     */
    Runnable menuRunnable = new OpenMenuRunnable(this);

    /**
     * Clickable tabs; the tab listeners switch their alpha between 1 and 0 to show which category
     * is active.
     */
    Button antidoteTab;
    Button fenceTab;
    Button bomTab;
    GameApp game;
    /**
     * One table per category, all kept for the popup's lifetime; tab listeners only swap which one
     * itemScroll displays.
     */
    Table fenceItemTable;
    Table bomItemTable;
    Table antidoteItemTable;
    TrackingScrollPane itemScroll;
    Label priceLabel;
    Button buyButton;
    /**
     * One instance shared by every item button.
     */
    ChangeListener itemClickListener = new SelectItemListener(this);
    AnimalCard detailPanel;
    Label gemLabel;
    /**
     * Highlighted item button: first the first status-0 button built, then whatever
     * SelectItemListener picks; null if there are no status-0 keys.
     */
    AnimalSelectButton selectedButton;
    ChangeListener antidoteTabListener = new AntidoteTabListener(this);
    ChangeListener bomTabListener = new BomTabListener(this);
    ChangeListener fenceTabListener = new FenceTabListener(this);
    ChangeListener buyListener = new DialogOpenListener(this);
    ChangeListener cancelListener = new PurchaseClickListener(this);
    ChangeListener detailListener = new OpenPanelListener(this);
    /**
     * Set by BuyResultRunnable and read by UseItemListener; null until a buy result arrives.
     */
    ItemInventory selectedItem;
    /**
     * Registered in the constructor and removed in hide(), so results are only handled while the
     * popup is open.
     */
    ResultCallback shopListener = new ShopMessageHandler(this);

    /**
     * Handed to the ConfirmDialog that BuyResultRunnable opens.
     */
    ChangeListener useItemListener = new UseItemListener(this);

    public ShopScreen2(final Stage mainStage,
                       final GameApp game) {
        this.game = game;

        // Added in the capture phase so touches and scrolls anywhere inside the popup are claimed
        // by this group.
        addCaptureListener(new TouchListener(this));

        // Counters.value serves as the screen width for every horizontal size and centring below.
        int screenWidth = Counters.value;

        // Black at 45% alpha, sized screenWidth by 640, dims whatever lies behind the popup.
        Drawable backgroundUp = TextureCache.getInstance()
        .getColorDrawable(new Color(
                (float) (0.0), (float) (0.0),
                (float) (0.0), (float) (0.45)));

        Image backgroundPanel = new Image(backgroundUp);

        backgroundPanel.setSize(screenWidth, 640);
        addActor(backgroundPanel);

        Drawable windowUp = UiSkin.getInstance().getPopWindowStyle().background;

        Image windowPanel = new Image(windowUp);

        // The window is 40 units shorter than the backdrop.
        windowPanel.setSize(screenWidth, 600);
        addActor(windowPanel);

        Drawable shopBannerUp =
        TextureCache.getInstance().getNamedRegionDrawable(
                "shop/wood_banner.png");

        Image shopBanner = new Image(shopBannerUp);

        // The banner is 40 narrower than the screen; placed at x 20 later, it leaves a 20-unit
        // margin on each side.
        shopBanner.setSize(screenWidth - 40, shopBanner.getHeight());

        ScrollPane.ScrollPaneStyle scrollStyle =
                new ScrollPane.ScrollPaneStyle();

        TextureRegion antidoteTabRegion =
        TextureCache.getInstance().getRegion(
                "shop/tab_antidote.png");

        Image antidoteTabUp = new Image(antidoteTabRegion);

        // The same wood texture is given for both button states, and the tab image inside marks
        // the category.
        Button.ButtonStyle antidoteTabStyle =
                UiSkin.createButtonStyle(
                        "shop/wood_tab.png", "shop/wood_tab.png");

        antidoteTab = new Button(antidoteTabUp, antidoteTabStyle);

        antidoteTab.addListener(antidoteTabListener);

        TextureRegion fenceTabRegion =
        TextureCache.getInstance().getRegion(
                "shop/tab_fence.png");

        Image fenceTabUp = new Image(fenceTabRegion);

        Button.ButtonStyle fenceTabStyle =
                UiSkin.createButtonStyle(
                        "shop/wood_tab.png", "shop/wood_tab.png");

        fenceTab = new Button(fenceTabUp, fenceTabStyle);

        fenceTab.addListener(fenceTabListener);

        TextureRegion bomTabRegion =
        TextureCache.getInstance().getRegion(
                "shop/tab_bom.png");

        Image bomTabUp = new Image(bomTabRegion);

        Button.ButtonStyle bomTabStyle =
                UiSkin.createButtonStyle(
                        "shop/wood_tab.png", "shop/wood_tab.png");

        bomTab = new Button(bomTabUp, bomTabStyle);

        bomTab.addListener(bomTabListener);

        // Copies of the tabs that stay visible behind the active ones
        TextureRegion antidoteRegion =
        TextureCache.getInstance().getRegion(
                "shop/tab_antidote.png");

        Image antidoteUp = new Image(antidoteRegion);

        Button.ButtonStyle antidoteStyle =
                UiSkin.createButtonStyle(
                        "shop/wood_tab.png", "shop/wood_tab.png");

        Button antidote = new Button(antidoteUp, antidoteStyle);

        TextureRegion fenceRegion =
        TextureCache.getInstance().getRegion(
                "shop/tab_fence.png");

        Image fenceUp = new Image(fenceRegion);

        Button.ButtonStyle fenceStyle =
                UiSkin.createButtonStyle(
                        "shop/wood_tab.png", "shop/wood_tab.png");

        Button fence = new Button(fenceUp, fenceStyle);

        TextureRegion bomRegion =
        TextureCache.getInstance().getRegion(
                "shop/tab_bom.png");

        Image bomUp = new Image(bomRegion);

        Button.ButtonStyle bomStyle =
                UiSkin.createButtonStyle(
                        "shop/wood_tab.png", "shop/wood_tab.png");

        Button bom = new Button(bomUp, bomStyle);

        // Positions use bom's width for all three tabs. With Counters.value 400 and width 100,
        // fence sits at x 70, bom at 150 and antidote at 230, so neighbours overlap by 20 and bom
        // is centred.
        fence.setPosition(Counters.value * 0.5f -
                        bom.getWidth() * 1.3f,
                95);
        bom.setPosition(Counters.value * 0.5f -
                        bom.getWidth() * 0.5f,
                        95);
        antidote.setPosition(Counters.value * 0.5f +
                        bom.getWidth() * 0.3f,
                        95);

        // The clickable tabs take the exact positions of the copies, so each one covers its copy.
        fenceTab.setPosition(Counters.value * 0.5f -
                bom.getWidth() * 1.3f,
                95);
        bomTab.setPosition(Counters.value * 0.5f -
                        bom.getWidth() * 0.5f,
                95);
        antidoteTab.setPosition(Counters.value * 0.5f +
                        bom.getWidth() * 0.3f,
                95);

        fenceItemTable = new Table();
        // Fence buttons are spaced 70 apart, the other two tables 40.
        fenceItemTable.defaults().space(70.0f);
        bomItemTable = new Table();
        bomItemTable.defaults().space(40.0f);
        antidoteItemTable = new Table();
        antidoteItemTable.defaults().space(40.0f);

        DescendingIntComparator comparator =
                new DescendingIntComparator(this);
        // Keys are copied into a list and sorted highest first, which sets the left-to-right order
        // of buttons in each table.
        ArrayList keys = new ArrayList();
        keys.addAll(ProgressManager.playerStatuses.keySet());
        Collections.sort(keys, comparator);

        for (Object key : keys) {
            int functionId = (Integer) key;
            AnimalModel model =
                    ProgressManager.playerStatuses.get(functionId);

            // Each key goes into exactly one table: status-0 keys to fence, status 1, 2 or 3 to
            // bom, all others to antidote.
            if (AnimalUnlocks.isStatus0(functionId)) {
                // The first status-0 key in sorted order, i.e. the highest, becomes the
                // preselected button.
                if (selectedButton == null) {
                    selectedButton = new AnimalSelectButton(
                            model, itemClickListener,
                            "mainmenu/btn_round_normal.png",
                            "mainmenu/btn_round_touch.png");
                    fenceItemTable.add(selectedButton).bottom();
                } else {
                    fenceItemTable.add(new AnimalSelectButton(
                            model, itemClickListener,
                            "mainmenu/btn_round_normal.png",
                            "mainmenu/btn_round_touch.png")).bottom();
                }
            } else if (AnimalUnlocks.isStatus3(functionId) ||
                    AnimalUnlocks.isStatus2(functionId) ||
                    AnimalUnlocks.isStatus1(functionId)) {
                bomItemTable.add(new AnimalSelectButton(
                        model, itemClickListener,
                        "mainmenu/btn_round_normal.png",
                        "mainmenu/btn_round_touch.png")).bottom();
            } else {
                antidoteItemTable.add(new AnimalSelectButton(
                        model, itemClickListener,
                        "mainmenu/btn_round_normal.png",
                        "mainmenu/btn_round_touch.png")).bottom();
            }
        }

        // The pane starts on the fence table, matching the tab colours set further down.
        itemScroll = new TrackingScrollPane(fenceItemTable, scrollStyle);
        itemScroll.setBounds(40,
                110,
                shopBanner.getWidth() - 40,
        300);
        // Horizontal scrolling on, vertical off, since each table is a single row.
        itemScroll.setScrollingDisabled(false, true);
        itemScroll.setThreshold(150);

        Drawable shopUp =
        TextureCache.getInstance().getNamedRegionDrawable(
                "shop/headShop.png");

        Image shopTitle = new Image(shopUp);

        // Title centred horizontally with its top at the 640 backdrop top.
        shopTitle.setPosition((screenWidth - shopTitle.getWidth()) * 0.5f,
                640 - shopTitle.getHeight());

        shopBanner.setSize(screenWidth - 40, shopBanner.getHeight());
        shopBanner.setPosition(20, 165);

        Label.LabelStyle purchaseStyle =
                UiSkin.getInstance().getHintLabelStyle();

        priceLabel = new Label("", purchaseStyle);
        // Align value 1 centres the text; wrapping keeps long localized prices inside the cell
        // width.
        priceLabel.setAlignment(1);
        priceLabel.setWrap(true);

        String title = Localization.get("buy");
        TextButton.TextButtonStyle buttonStyle =
                UiSkin.getInstance().getTextButtonStyle();
        buyButton = new TextButton(title, buttonStyle);
        buyButton.addListener(buyListener);

        // Created without a model; setModel fills it on preselection or when an item is clicked.
        detailPanel = new AnimalCard(
                null, 0, 0, 200);
        detailPanel.enableName();

        Table purchaseTable = new Table();

        purchaseTable.setBackground(UiSkin.getInstance()
                .getFieldStyle().background);
        // This position must be set before the price cell below reads purchaseTable.getY() for its
        // height.
        purchaseTable.setPosition(itemScroll.getX() - 5,
                shopBanner.getY() + shopBanner.getHeight());
        purchaseTable.row();
        purchaseTable.add(detailPanel).bottom().
                width((shopBanner.getWidth() - 100) * 0.3f);
        // The price cell's height spans from the banner top up to the title's bottom edge.
        purchaseTable.add(priceLabel).
                width(shopBanner.getWidth() * 0.5f).
                height(shopTitle.getY() - purchaseTable.getY()).center();
        // With a 360-wide banner the card cell is 78, the price cell 180 and the buy cell 52 wide.
        purchaseTable.add(buyButton).left().width(
        (shopBanner.getWidth() - 100) * 0.2f);
        // pack() sizes the table to its cells, so its final height follows the price cell computed
        // above.
        purchaseTable.pack();

        Button.ButtonStyle inventoryStyle =
                UiSkin.createButtonStyle(
                        "shop/inven_btn.png", "shop/inven_btn_tap.png");

        Button inventoryButton = new Button(inventoryStyle);

        inventoryButton.addListener(new InventoryClickListener(this));

        Drawable backUp =
                TextureCache.getInstance().getNamedRegionDrawable("back.png");
        Drawable backDown =
                TextureCache.getInstance().getNamedRegionDrawable("back_tap.png");

        Button backButton = new Button(backUp, backDown);
        // Aligned to the window's right edge, with 40% of its height above the window top.
        backButton.setPosition(windowPanel.getWidth() - backButton.getWidth(),
                windowPanel.getHeight() - backButton.getHeight() * 0.6f);
        backButton.addListener(new ShopPopupBackListener(this));

        // Gem count text, later refreshed by GemUpdateRunnable from the same lastSeen value.
        String kenTitle = ""+ Session2.serverInfo.lastSeen;

        Label.LabelStyle ruleStyle =
                UiSkin.getInstance().getSmallLabelStyle();

        gemLabel = new Label(kenTitle, ruleStyle);
        // A new Label is already sized to its text, so this width centres it horizontally at y 20.
        gemLabel.setPosition((Counters.value - gemLabel.getWidth()) * 0.5f, 20);

        Drawable buyUp =
        TextureCache.getInstance().getNamedRegionDrawable(
                "shop/ken_buy.png");
        Drawable buyDown =
        TextureCache.getInstance().getNamedRegionDrawable(
                "shop/ken_buy_tap.png");

        Button buyKen = new Button(buyUp, buyDown);
        // The gem buy button starts where the centred label ends.
        buyKen.setPosition(gemLabel.getX() + gemLabel.getWidth(), 0);
        buyKen.addListener(new GemBuyListener(this));

        String playTitle = Localization.get("play");

        TextButton.TextButtonStyle playStyle =
                UiSkin.getInstance().getTextButtonStyle();

        TextButton playButton = new TextButton(playTitle, playStyle);
        playButton.addListener(new PlayClickListener(this));
        // Play button sits 50 units from the right edge and 50 up from the bottom.
        playButton.setPosition(screenWidth- playButton.getWidth() - 50, 50);

        // Later actors draw on top and are hit first, so the tab copies go in before the clickable
        // tabs that cover them.
        addActor(playButton);
        addActor(fence);
        addActor(antidote);
        addActor(bom);

        addActor(purchaseTable);
        addActor(shopBanner);
        addActor(itemScroll);
        addActor(fenceTab);
        addActor(antidoteTab);
        addActor(bomTab);
        addActor(shopTitle);
        addActor(inventoryButton);
        addActor(backButton);
        addActor(gemLabel);
        addActor(buyKen);

        // Initial state is the fence tab, the same as FenceTabListener sets.
        antidoteTab.setColor(0, 0, 0, 0);
        fenceTab.setColor(1, 1, 1, 1);
        bomTab.setColor(0, 0, 0, 0);
        itemScroll.setWidget(fenceItemTable);

        // Preselection runs only when a status-0 button was built, filling the purchase strip the
        // same way SelectItemListener does.
        if (selectedButton != null) {
            selectedButton.setSelected(true);
            detailPanel.setModel(selectedButton.getModel(), 200);
            priceLabel.setText((CharSequence) (Localization.isEnglish() ?
                    selectedButton.getModel().englishPrice :
                    selectedButton.getModel().localPrice));
        }

        // Registered last, once all widgets the result runnables touch exist.
        MessageDispatcher.getInstance().
        addListener(shopListener);
        mainStage.addActor(this);
        show();
    }

    @Override
    public final void hide() {
        // Unregistering first stops further results from being posted to a hidden popup.
        MessageDispatcher.getInstance().
        removeListener(shopListener);
        super.hide();
    }

    /**
     * Gdx.app.postRunnable runs the runnable on the render thread before a later frame, whatever
     * thread calls this method.
     */
    void postBuyResult(TaskSlot result) {
        Gdx.app.postRunnable(new BuyResultRunnable(this, result));
    }

    void postGemUpdate(TaskSlot result) {
        Gdx.app.postRunnable(new GemUpdateRunnable(this, result));
    }
}
