/*
 * Logs a guest in on the server started by StandInRule and drives the main menu's shop, KEN-pack
 * list and inventory by clicking the actors on the stage. Each test then waits, frame by frame,
 * for the replies to change ProgressManager and the screen. start resets the shared static state,
 * so no test depends on what an earlier one left. It sends purchases through DesktopBilling and a
 * recording platform, and waits until the menu, the achievements list and the cards are all
 * present. leave hides the popups and detaches the ReplyLog.
 */
package com.vallalia.catchanimals.handlers;

import static com.vallalia.catchanimals.UiProbe.all;
import static com.vallalia.catchanimals.UiProbe.button;
import static com.vallalia.catchanimals.UiProbe.click;
import static com.vallalia.catchanimals.UiProbe.reply;
import static com.vallalia.catchanimals.UiProbe.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.ReplyLog;
import com.vallalia.catchanimals.StandInRule;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.desktop.DesktopBilling;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.ui.AnimalButton;
import com.vallalia.catchanimals.ui.InventorySlot;
import com.vallalia.catchanimals.ui.PopupGroup;
import com.vallalia.catchanimals.ui.ShopScreen2;
import com.vallalia.catchanimals.ui.UserSlotButton;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.progress.ProgressManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The shop, inventory and KEN-pack jobs from the main menu of a guest logged in on the stand-in
 * server, which serves the shop (10099) and the KEN packs (88888); purchases of packs go to the
 * billing stand-in, as the desktop launcher sets it.
 */
public class ShopJobsTest {

    /**
     * One server serves every test of the class; start opens each session against its port.
     */
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    private GameApp game;
    /**
     * The recording platform appends every call it receives here as text, and the tests look for
     * showMessage entries in it.
     */
    private final List<String> platformCalls = new CopyOnWriteArrayList<String>();
    /**
     * Keeps the replies passed through MessageDispatcher, so a test can look one up by type and
     * parameter, or check that none came, when find returns null.
     */
    private final ReplyLog replyLog = new ReplyLog();

    @Before
    public void start() throws Exception {
        HeadlessGdx.session("shop-jobs", standIn.port);
        ServerClient.getInstance().setListener(new DesktopBilling());
        GameApp.platform = HeadlessGdx.recordingPlatform(platformCalls);
        // Clearing the list makes the wait below hold only once this log-in has delivered a fresh
        // one, not one left by an earlier test.
        ProgressManager.achievements = null;
        MessageDispatcher.getInstance().addListener(replyLog);
        game = new GameApp();
        game.setScreen(new LoginScreen(game, (byte) 0));
        // root() already works on the log-in screen, so LoginScreen and MainMenuScreen are both
        // GameScreen3.
        click(button(root(), "guest"));
        // The menu can be current before its data is, so the wait needs all three conditions
        // before any test clicks into the shop.
        until("the main menu with the shop loaded", () -> game.getScreen() instanceof MainMenuScreen
                && ProgressManager.achievements != null && !ProgressManager.getCards().isEmpty());
    }

    @After
    public void leave() {
        // The popups take their dispatcher listeners away when they hide, as the back buttons do.
        if (game.getScreen() instanceof GameScreen3) {
            for (PopupGroup popup : all(root(), PopupGroup.class)) {
                popup.hide();
            }
        }
        game.setScreen(null);
        MessageDispatcher.getInstance().removeListener(replyLog);
    }

    @Test(timeout = 30000)
    public void buyingAFenceSpendsKenAndEquipsItOnConfirm() throws Exception {
        // Runs the listener the menu's shop button would run, then takes the first ShopScreen2 now
        // on the stage.
        menu().shopListener.onComplete();
        final ShopScreen2 shop = all(root(), ShopScreen2.class).get(0);
        // This is the balance before the purchase. With 500 here and a price of 120, the balance
        // push must show "380" in the shop.
        final long ken = Session2.serverInfo.lastSeen;
        // button looks up the buy button again before each of the two clicks.
        click(button(root(), "buy"));
        click(button(root(), "buy"));
        // The fresh list from this log-in holds nothing, so exactly one record means the purchase
        // has arrived.
        until("the purchase", () -> ProgressManager.achievements.size() == 1);
        final ItemInventory bought = ProgressManager.achievements.get(0);
        assertTrue(AnimalUnlocks.isStatus0(bought.metaId));
        AnimalModel model = ProgressManager.playerStatuses.get(bought.metaId);
        // The confirmation is the localized template filled with the bought model's English name,
        // so shows only matches if the game builds the text the same way.
        final String confirm = GameUtils.replacePlaceholders(Localization.get("buyitemsuccess"), model.englishName);
        until("the confirmation", () -> shows(root(), confirm));
        until("the balance push", () -> shows(shop, String.valueOf(ken - model.price)));
        // The item is only equipped after the confirmation is dismissed, which the last wait
        // checks.
        click(button(root(), "ok"));
        until("the equip", () -> bought.equip);
    }

    @Test(timeout = 30000)
    public void withoutEnoughKenAPackIsOfferedAndItsPurchaseIsNotPaid() throws Exception {
        menu().shopListener.onComplete();
        Session2.serverInfo.lastSeen = 5;
        click(button(root(), "buy"));
        click(button(root(), "buy"));
        assertTrue(shows(root(), Localization.get("notenoughken")));
        click(button(root(), "ok"));
        List<InventorySlot> packs = all(root(), InventorySlot.class);
        // There is one InventorySlot per card the KEN packs delivered.
        assertEquals(ProgressManager.getCards().size(), packs.size());
        click(packs.get(0));
        assertTrue(platformCalls.toString(), platformCalls.toString().contains("showMessage IabResult: not paid"));
        // The pause lets any late reply arrive, and runPosted runs what it queued, so the empty
        // list and the missing 88888/10002 reply really mean nothing was paid.
        Thread.sleep(300);
        HeadlessGdx.runPosted();
        assertTrue(ProgressManager.achievements.isEmpty());
        assertNull(replyLog.find(88888, 10002));

        // A refusal pushed straight in for 88888/10002 must reach the platform as a showMessage
        // carrying its text.
        reply(88888, 10002, out -> out.writeUTF("refused"));
        assertTrue(platformCalls.contains("showMessage refused"));
    }

    @Test(timeout = 30000)
    public void inventoryKeepsOneFenceAndThreeOtherItemsInItsTabs() throws Exception {
        // The six items come from coupons. The test below finds each one by the same id as a
        // slot's metaId.
        for (int id : new int[]{1, 2, 111, 121, 131, 141}) {
            ServerClient.sendUseCoupon(id);
        }
        until("six items", () -> ProgressManager.achievements.size() == 6);
        menu().inventoryListener.onComplete();
        Group root = root();
        // The tabs are taken once. Clicking tab 0 later unequips item 1, so that tab holds the
        // first item equipped.
        List<UserSlotButton> tabs = all(root, UserSlotButton.class);
        equip(slot(1));
        click(slot(2));
        assertTrue(shows(root, Localization.get("useritemfence")));
        equip(slot(111));
        equip(slot(121));
        equip(slot(131));
        click(slot(141));
        assertTrue(shows(root, Localization.get("useritemenough")));

        click(tabs.get(0));
        until("the unequip", () -> !record(1).equip);
        assertTrue(tabs.get(0).isEmpty());
        // The slot is enabled again once its item is no longer equipped, the opposite of what
        // equip() waits for.
        assertFalse(slot(1).isDisabled());
        click(slot(141));
        assertTrue(shows(root, Localization.get("useritembom")));
        // With the first item taken off, item 2 can now be equipped.
        equip(slot(2));
    }

    // ------------------------------------------------------------------ helpers

    private void equip(final AnimalButton slot) throws Exception {
        // Both the record's equip flag and the disabled slot must hold, so the wait covers the
        // data and the UI at once.
        click(slot);
        until("the equip of " + slot.getRecord().metaId, () -> slot.getRecord().equip && slot.isDisabled());
    }

    /**
     * fail throws AssertionError, so the null after it never reaches a caller.
     */
    private AnimalButton slot(int metaId) {
        for (AnimalButton b : all(root(), AnimalButton.class)) {
            if (b.getRecord() != null && b.getRecord().metaId == metaId) {
                return b;
            }
        }
        fail("no slot for " + metaId);
        return null;
    }

    /**
     * Returns null when the achievements list has no record with that metaId.
     */
    private ItemInventory record(int metaId) {
        for (ItemInventory item : ProgressManager.achievements) {
            if (item.metaId == metaId) {
                return item;
            }
        }
        return null;
    }

    private MainMenuScreen menu() {
        return (MainMenuScreen) game.getScreen();
    }

    private Group root() {
        return ((GameScreen3) game.getScreen()).stage.getRoot();
    }

    /** Frames of the render thread until the condition holds. */
    private void until(String what, Callable<Boolean> condition) throws Exception {
        // A 15-second limit, well inside each test's 30-second timeout.
        HeadlessGdx.until(game, what, condition, 15000);
    }
}
