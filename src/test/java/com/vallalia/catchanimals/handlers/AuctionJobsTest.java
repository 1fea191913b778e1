/*
 * Runs the lucky-arena screens end to end without a window. Before each test a headless session is
 * started against the class rule's server, with desktop HTTP for item images, a platform that
 * records its calls and the auction help turned off, and a new GameApp is created. Tests move
 * between screens as a player does: logIn through LoginScreen, openLobby through the main menu's
 * listener, openAuction by pressing a card. until() runs posted tasks and renders frames while it
 * waits. A listener counts bid answers so bid() can wait for the server's reply; the listener and
 * the screen are removed after each test. SecondPlayer places bids from another account, and two
 * tests feed scripted replies through UiProbe.reply.
 */
package com.vallalia.catchanimals.handlers;

import static com.vallalia.catchanimals.UiProbe.all;
import static com.vallalia.catchanimals.UiProbe.button;
import static com.vallalia.catchanimals.UiProbe.buttonWith;
import static com.vallalia.catchanimals.UiProbe.buttons;
import static com.vallalia.catchanimals.UiProbe.reply;
import static com.vallalia.catchanimals.UiProbe.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglNet;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.SecondPlayer;
import com.vallalia.catchanimals.StandInRule;
import com.vallalia.catchanimals.UiProbe;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.model.Setting;
import com.vallalia.catchanimals.server.Announcements;
import com.vallalia.catchanimals.ui.AuctionItemCard;
import com.vallalia.catchanimals.ui.AuctionResultsView;
import com.vallalia.catchanimals.ui.AuctionTimerCard;
import com.vallalia.catchanimals.ui.ConfirmDialog;
import com.vallalia.catchanimals.ui.CountdownLabel;
import com.vallalia.catchanimals.ui.ItemDetailDialog;
import com.vallalia.catchanimals.ui.LeftTabTable;
import com.vallalia.catchanimals.ui.TradeDetailPanel;
import com.vallalia.network.model.AuctionHistory;
import com.vallalia.progress.TextureCache;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The lucky-arena jobs on the game's own screens without a window, against the stand-in server,
 * which serves the auctions (10071), their item images over HTTP and the announcements: the
 * player logs in, taps and types as a player does, and the render thread's frames run in until().
 * Two client branches the stand-in's auctions never reach (a countdown borrowing from the minutes,
 * the verify states other than the stand-in's) are fed scripted replies.
 * The stand-in's auctions: 1 Smartphone (running, seeded bids), 2 Bicycle, 3 Watch, 4 Backpack
 * (running), 5 Camera, 6 Headphones (coming), 7 Tablet and 8 Speaker (finished, won by tuan and minh).
 */
public class AuctionJobsTest {

    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    private GameApp game;
    private File storage;
    /**
     * Filled by the recording platform; the verify test looks in it for the message the platform
     * was asked to show.
     */
    private final List<String> platformCalls = new CopyOnWriteArrayList<String>();
    /** The bid answers (10071/80004) received. */
    private final AtomicInteger bidAnswers = new AtomicInteger();
    private final ResultCallback bidAnswerCount = new ResultCallback() {
        @Override
        public void onResultReady(TaskSlot slot) {
            // Only 10071/80004 answers are counted; bid() compares the count before and after
            // pressing OK.
            if (slot.type == 10071 && slot.param == 80004) {
                bidAnswers.incrementAndGet();
            }
        }
    };

    @Before
    public void start() throws Exception {
        // session returns the storage directory, which the image-cache checks look under.
        storage = HeadlessGdx.session("auction-jobs", standIn.port);
        // the item images come over HTTP, as on the desktop
        Gdx.net = new LwjglNet();
        GameApp.platform = HeadlessGdx.recordingPlatform(platformCalls);
        // Help is off by default so its dialog does not cover the lobby; the first test turns it
        // back on.
        Session2.settings.shouldNotShowAuctionHelp = true;
        // Clears a notice left by an earlier test, so the announcement test's wait starts from
        // null.
        GameUtils.notice = null;
        MessageDispatcher.getInstance().addListener(bidAnswerCount);
        game = new GameApp();
    }

    @After
    public void leave() {
        // Hides the current screen before the next test builds its own GameApp.
        game.setScreen(null);
        MessageDispatcher.getInstance().removeListener(bidAnswerCount);
    }

    @Test(timeout = 60000)
    public void lobbyShowsRunningComingAndWonAuctionsAndTheRulesOnce() throws Exception {
        logIn("ann");
        // Help is on for this test only, to see that it shows once and is then remembered.
        Session2.settings.shouldNotShowAuctionHelp = false;
        AuctionScreen lobby = openLobby();
        assertTrue(shows(lobby.stage.getRoot(), Localization.get("welcometitle")));
        // Showing the help saved the flag to the settings file, which is why the second lobby
        // below skips it.
        assertTrue(((Setting) FileStore.load("setting")).shouldNotShowAuctionHelp);
        for (String running : new String[]{"Smartphone", "Bicycle", "Watch"}) {
            assertTrue(running, shows(lobby.inProcessTable, running));
        }
        assertTrue(shows(lobby.comingSoonTable, "Camera"));
        assertTrue(shows(lobby.comingSoonTable, "Headphones"));
        // A finished auction does not appear among the running ones.
        assertFalse(shows(lobby.inProcessTable, "Tablet"));
        AuctionTimerCard watch = card(lobby.inProcessTable, "Watch");
        watch.act(1f);
        // After one second the Watch's clock reads a little under five minutes, 00:04:5x:xx.
        assertTrue(clock(watch), clock(watch).matches("00:04:5\\d:\\d\\d"));
        click(lobby.wonButton);
        // Tab index 1 is the winners tab.
        assertEquals(1, lobby.tabIndex);
        assertTrue(shows(lobby.wonTable, "Tablet") && shows(lobby.wonTable, "tuan"));
        assertTrue(shows(lobby.wonTable, "Speaker") && shows(lobby.wonTable, "minh"));
        assertTrue(shows(lobby.lotTable, "tuan") && shows(lobby.lotTable, "minh"));

        click(buttonWith(lobby.stage.getRoot(), ExitListener.class));
        // The exit button leads back to the main menu; the second lobby opened from there must not
        // show the welcome again.
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        lobby = openLobby();
        assertFalse(shows(lobby.stage.getRoot(), Localization.get("welcometitle")));
    }

    @Test(timeout = 60000)
    public void anAuctionShowsItsBiddersAndRefreshedRankingAndAGuestTheRegisterText() throws Exception {
        game.setScreen(new LoginScreen(game, (byte) 0));
        click(button(root(), "guest"));
        until("the main menu", () -> game.getScreen() instanceof MainMenuScreen);
        AuctionScreen lobby = openLobby();
        // Pressing a coming auction's card leaves the lobby on screen.
        click(firstButton(card(lobby.comingSoonTable, "Camera")));
        assertSame(lobby, game.getScreen());
        final AuctionScreen2 auction = openAuction(lobby, "Smartphone");
        // The status line shows the bidder count from the seeded bids, 3.
        until("the bidders", () -> auction.statusLabel.getText().toString().equals("3 " + Localization.get("biduser")));
        until("the ranking", () -> shows(auction.rankTable, "tuan"));
        // The ranking holds 20 rows, and the first one shows the seeded leader.
        assertEquals(20, all(auction.rankTable, LeftTabTable.class).size());
        assertTrue(shows(all(auction.rankTable, LeftTabTable.class).get(0), "tuan"));
        assertTrue(shows(auction.stage.getRoot(), Localization.get("infoguest")));
        // A guest gets the register text, no bid field and exactly one register button.
        assertNull(auction.singleBidField);
        assertEquals(1, buttons(auction.stage.getRoot(), "registry").size());

        // another player's lowest unique number shows on the next refresh, about every 3 s
        SecondPlayer bo = new SecondPlayer(standIn.port).register("bo");
        // The other account's bid is answered before its connection closes, so the next refresh
        // ranks it first.
        bo.send(10071, 80004, "", 1L, "NOR", 2.0);
        bo.next(10071, 80004);
        bo.close();
        until("the refreshed ranking", () -> shows(all(auction.rankTable, LeftTabTable.class).get(0), "bo"));
    }

    @Test(timeout = 60000)
    public void singleAndRangeBidsChargeKenAndReachTheRanking() throws Exception {
        logIn("cara");
        final AuctionScreen2 auction = openAuction(openLobby(), "Bicycle");
        // A new account starts with a balance of 100.
        assertEquals("100", auction.pointsLabel.getText().toString());
        // A single bid of 3 costs 3, taking the balance from 100 to 97; the confirm text is filled
        // with the amount, the product and the cost.
        bid(auction, "3", "conrfimauctionone", "3", "Bicycle", "3");
        until("the balance after the bid", () -> auction.pointsLabel.getText().toString().equals("97"));
        // Index 5 is the first bid row's price, after the five caption labels.
        assertEquals("3", texts(lastResults(auction)).get(5));

        click(auction.singleBidButton);
        auction.fromField.setText("6");
        auction.toField.setText("4");
        // The range typed from 6 down to 4 still covers 4, 5 and 6, costing 15 and taking the
        // balance from 97 to 82.
        bid(auction, null, "conrfimauctionmulti", "6", "4", "Bicycle", "15");
        until("the balance after the range", () -> auction.pointsLabel.getText().toString().equals("82"));
        assertEquals(82, Session2.serverInfo.lastSeen);
        until("the ranking", () -> shows(auction.rankTable, "cara"));
        // the caption row, one row of five per number bid, the title
        assertEquals(5 + 3 * 5 + 1, all(lastResults(auction), Label.class).size());
    }

    @Test(timeout = 60000)
    public void emptyOrNonNumericFieldsAreAlertedAndBidsOffTheStepOrPastTheBalanceRefused() throws Exception {
        logIn("dan");
        final AuctionScreen2 auction = openAuction(openLobby(), "Watch");
        Button set = buttonWith(auction.stage.getRoot(), SetButtonListener.class);
        // Pressing set with nothing typed raises the auction error.
        click(set);
        assertTrue(shows(auction.stage.getRoot(), Localization.get("auctionerror")));
        // Switching to the range with only its lower bound typed raises the error a second time.
        click(auction.singleBidButton);
        auction.fromField.setText("5");
        click(set);
        assertEquals(2, alerts(auction, Localization.get("auctionerror")));
        // a bound that is not a number is alerted the same way
        auction.toField.setText("x");
        click(set);
        assertEquals(3, alerts(auction, Localization.get("auctionerror")));
        // None of the bad inputs got as far as a confirm dialog.
        assertTrue(all(auction.stage.getRoot(), ConfirmDialog.class).isEmpty());
        // Switches back to the single amount for the refused bids below.
        click(auction.singleBidButton);

        // past the balance of 100, and off the step of 1
        for (String refused : new String[]{"101", "2.5"}) {
            // Both bids reach the server and each is answered, which bid() waits for, but neither
            // is charged.
            bid(auction, refused, null);
        }
        assertFalse(shows(auction.stage.getRoot(), Localization.get("auctionresults")));
        assertEquals("100", auction.pointsLabel.getText().toString());
        assertEquals(100, Session2.serverInfo.lastSeen);
    }

    @Test(timeout = 60000)
    public void priceLogListsMyBidsNewestFirstAndRanksOne() throws Exception {
        logIn("eve");
        final AuctionScreen2 auction = openAuction(openLobby(), "Watch");
        Group root = auction.stage.getRoot();
        // Refreshing the log before any bid shows the empty-history text.
        click(buttonWith(root, RefreshListener.class));
        until("the empty log", () -> shows(root, Localization.get("nothistory")));

        bid(auction, "4", "conrfimauctionone", "4", "Watch", "4");
        until("the first bid", () -> auction.pointsLabel.getText().toString().equals("96"));
        // Keeps the two bids apart in time, which the newest-first order relies on.
        Thread.sleep(5);
        bid(auction, "9", "conrfimauctionone", "9", "Watch", "9");
        until("the second bid", () -> auction.pointsLabel.getText().toString().equals("87"));
        click(buttonWith(root, RefreshListener.class));
        until("the log", () -> auction.bidders != null);
        List<String> prices = new ArrayList<String>();
        for (Label label : all(auction.bidders, Label.class)) {
            // Only all-digit labels, the prices, are collected: 9 was bid last and comes first.
            if (label.getText().toString().matches("\\d+")) {
                prices.add(label.getText().toString());
            }
        }
        assertEquals("[9, 4]", prices.toString());

        final int shown = all(root, AuctionResultsView.class).size();
        // The rank button of the newest entry adds another results view, with no dialog left open.
        click(buttons(auction.bidders, "rank").get(0));
        until("the rank", () -> all(root, AuctionResultsView.class).size() > shown);
        assertNull(GameUtils.currentDialog);
        List<String> row = texts(lastResults(auction));
        // price, same-number count, product, rank: 9 is the second lowest unique number
        assertEquals("9", row.get(5));
        assertEquals("1", row.get(6));
        assertEquals("Watch", row.get(7));
        assertEquals("2", row.get(8));
    }

    @Test(timeout = 60000)
    public void theLowestUniqueNumberWinsAndItsWinnerIsToldAtTheNextLogIn() throws Exception {
        SecondPlayer gil = new SecondPlayer(standIn.port).register("gil");
        // The second account bids first and waits for its answer, so both accounts' numbers are in
        // before the range below.
        gil.send(10071, 80004, "", 4L, "NOR", 1.0);
        gil.next(10071, 80004);
        logIn("finn");
        final AuctionScreen2 auction = openAuction(openLobby(), "Backpack");
        click(auction.singleBidButton);
        auction.fromField.setText("1");
        auction.toField.setText("2");
        // The range 1 to 2 costs 1 + 2 = 3, taking the balance from 100 to 97.
        bid(auction, null, "conrfimauctionmulti", "1", "2", "Backpack", "3");
        until("the bids", () -> auction.pointsLabel.getText().toString().equals("97"));
        // Ends auction 4 on the server now, so the next log-in finds it won.
        standIn.server.auctions.setEnd(4, System.currentTimeMillis());
        gil.close();

        // Logging in again brings up the won item's dialog with the winning price of 2.
        logIn("finn");
        Group root = root();
        until("the won item", () -> !all(root, ItemDetailDialog.class).isEmpty());
        assertTrue(shows(root, "Backpack"));
        assertTrue(shows(root, Localization.get("price") + ": 2"));
        // OK leads to the lobby on its winners tab; the wait lasts until its lots list has come.
        click(button(root, "ok"));
        until("the winners tab", () -> game.getScreen() instanceof AuctionScreen
                && ((AuctionScreen) game.getScreen()).lots != null);
        AuctionScreen winners = (AuctionScreen) game.getScreen();
        assertEquals(1, winners.tabIndex);
        // The scroll pane shows the won table rather than the running list.
        assertSame(winners.wonTable, winners.scrollPane.getWidget());
        assertTrue(shows(winners.wonTable, "Backpack") && shows(winners.wonTable, "finn"));

        click(firstButton(winnerCard(winners, "Backpack")));
        until("the winner's detail", () -> !all(winners.stage.getRoot(), TradeDetailPanel.class).isEmpty());
        TradeDetailPanel detail = all(winners.stage.getRoot(), TradeDetailPanel.class).get(0);
        assertTrue(shows(detail, "finn") && shows(detail, Localization.get("price") + ": 2"));
        // gil's 1 is shared with finn's, so it ranks second
        assertTrue(shows(detail, "gil") && shows(detail, Localization.get("price") + ": 1"));

        // A third log-in shows no dialog, so a win is announced only once; 30 frames give a dialog
        // time to appear.
        logIn("finn");
        frames(30);
        assertTrue(all(root(), ItemDetailDialog.class).isEmpty());
    }

    @Test(timeout = 60000)
    public void itemImagesAreDownloadedCachedAndReadBack() throws Exception {
        logIn("hal");
        AuctionScreen lobby = openLobby();
        final List<AuctionTimerCard> cards = all(lobby.inProcessTable, AuctionTimerCard.class);
        List<File> cached = new ArrayList<File>();
        for (AuctionHistory auction : lobby.auctions) {
            assertTrue(auction.imageUrl.startsWith("http://127.0.0.1:"));
            // A cached image is stored under .vallalia in storage, named by its URL's hashCode.
            cached.add(new File(storage, ".vallalia/" + auction.imageUrl.hashCode()));
        }
        until("the downloaded images", () -> {
            for (AuctionTimerCard card : cards) {
                if (!showsDownloaded(card)) {
                    return false;
                }
            }
            for (File file : cached) {
                if (!file.isFile()) {
                    return false;
                }
            }
            return true;
        });
        // The first cached file's modification time, compared after the lobby reopens to show the
        // file was read, not rewritten.
        long written = cached.get(0).lastModified();

        click(buttonWith(lobby.stage.getRoot(), ExitListener.class));
        ((MainMenuScreen) game.getScreen()).luckyArenaListener.onComplete();
        until("the auctions", () -> game.getScreen() instanceof AuctionScreen
                && ((AuctionScreen) game.getScreen()).auctions != null);
        AuctionScreen again = (AuctionScreen) game.getScreen();
        // A new lobby object, whose cards show the downloaded pictures straight away from the
        // cache.
        assertNotSame(lobby, again);
        for (AuctionTimerCard card : all(again.inProcessTable, AuctionTimerCard.class)) {
            assertTrue(showsDownloaded(card));
        }
        frames(20);
        assertEquals(written, cached.get(0).lastModified());
    }

    @Test(timeout = 60000)
    public void anAnnouncementTypedOnTheServerConsoleReachesALoggedInPlayer() throws Exception {
        logIn("ivy");
        final Group root = root();
        // A console line is fed to the server as a UTF-8 stream, as if typed there.
        Announcements.fromConsole(standIn.server, new ByteArrayInputStream("Double KEN this weekend!\n".getBytes("UTF-8")));
        until("the notice", () -> GameUtils.notice != null && shows(root, "Double KEN this weekend!"));
        // The notice hangs on the current screen's root, and its image is cached under the same
        // URL-hash naming as the auction images.
        assertSame(root, GameUtils.notice.getParent());
        assertTrue(new File(storage, ".vallalia/" + GameUtils.notice.getProfile().imgUrl.hashCode()).isFile());
    }

    @Test(timeout = 60000)
    public void countdownsTickDownOnceASecondAndBorrowFromTheMinutes() throws Exception {
        logIn("jo");
        AuctionScreen lobby = openLobby();
        // One running auction with begin 0, end 62000 and 1000 passed: its card starts at 61
        // seconds.
        reply(10071, 80002, out -> {
            out.writeInt(1);
            auction(out, 7L, "Bike", 0L, 62000L, 1000L);
        });
        AuctionTimerCard card = all(lobby.inProcessTable, AuctionTimerCard.class).get(0);
        card.act(1f);
        // One second in, 61 seconds become 60, shown as 00:00:01:00.
        assertEquals("00:00:01:00", clock(card));
        card.act(0.5f);
        // Half a second does not change the clock.
        assertEquals("00:00:01:00", clock(card));
        card.act(0.5f);
        // The second half completes the second, and 01:00 borrows from the minutes to read
        // 00:00:59.
        assertEquals("00:00:00:59", clock(card));

        // The auction screen's countdown starts again from 61 seconds and steps the same way.
        UiProbe.click(all(lobby.inProcessTable, Button.class).get(0));
        AuctionScreen2 auction = (AuctionScreen2) game.getScreen();
        CountdownLabel countdown = all(auction.stage.getRoot(), CountdownLabel.class).get(0);
        countdown.act(1f);
        assertEquals("00:00:01:00", countdown.getText().toString());
        countdown.act(1f);
        assertEquals("00:00:00:59", countdown.getText().toString());
    }

    @Test(timeout = 60000)
    public void winnersTabShowsEachVerifyStateOfAPrize() throws Exception {
        logIn("kim");
        AuctionScreen lobby = openLobby();
        lobby.selectTab(1);
        // One won entry, product 50; its image is put in the cache first, so no download is
        // needed.
        reply(10071, 80011, out -> {
            out.writeInt(1);
            out.writeInt(50);
            out.writeUTF("Phone");
            out.writeUTF("Dien thoai");
            out.writeUTF(cached("http://img/phone.png"));
            out.writeUTF("");
            out.writeUTF("");
            out.writeLong(0);
            out.writeUTF("carol");
            out.writeInt(2);
        });
        assertEquals(1, all(lobby.wonTable, AuctionItemCard.class).size());
        UiProbe.click(all(lobby.wonTable, Button.class).get(0));
        assertEquals(50, lobby.selectedEntry.productId);
        // The detail is fed with verify status 0 and then 2; each time it shows price 12 and the
        // address line, and verify is pressed.
        for (int status = 0; status <= 2; status += 2) {
            final int s = status;
            reply(10071, 80012, out -> {
                out.writeUTF("carol");
                out.writeInt(2);
                out.writeUTF("12 Harbour Road");
                out.writeLong(0);
                out.writeDouble(12);
                out.writeUTF("sent by post");
                out.writeInt(s);
                out.writeInt(0);
            });
            assertTrue(shows(lobby.stage.getRoot(), Localization.get("price") + ": 12"));
            assertTrue(shows(lobby.stage.getRoot(), Localization.get("at") + ": 12 Harbour Road"));
            UiProbe.click(button(lobby.stage.getRoot(), "verify"));
        }
        assertTrue(shows(lobby.stage.getRoot(), Localization.get("verify0")));
        // One of the verify presses had the platform show the detail's note.
        assertTrue(platformCalls.contains("showMessage sent by post"));
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the name on the server (password "secret") and logs in with it from the log-in menu. */
    private void logIn(String name) throws Exception {
        Account saved = new Account();
        saved.username = name;
        saved.pass = GameUtils.md5("secret");
        Account last = (Account) FileStore.load("acc");
        // Registration is skipped when the saved account already has this name, which lets one
        // test log the same player in several times.
        if (last == null || !name.equals(last.username)) {
            new SecondPlayer(standIn.port).register(name).close();
            // The saved account file is what LoginScreen's login button logs in with.
            FileStore.save(saved, "acc");
        }
        game.setScreen(new LoginScreen(game, (byte) 0));
        click(button(root(), "login"));
        // Waits for both the main menu and the logged-in flag, since the menu can show before the
        // login completes.
        until("the main menu", () -> game.getScreen() instanceof MainMenuScreen && Session2.loggedIn);
    }

    /** The lobby opened from the main menu's lucky-arena sprite, once its three lists have come. */
    private AuctionScreen openLobby() throws Exception {
        ((MainMenuScreen) game.getScreen()).luckyArenaListener.onComplete();
        // The wait lasts until lots is set, taken here as the sign that the lists have come.
        until("the lobby's lists", () -> game.getScreen() instanceof AuctionScreen
                && ((AuctionScreen) game.getScreen()).lots != null);
        return (AuctionScreen) game.getScreen();
    }

    private AuctionScreen2 openAuction(AuctionScreen lobby, String name) throws Exception {
        // The first button on a running card is the one that opens its auction.
        click(firstButton(card(lobby.inProcessTable, name)));
        until("the auction " + name, () -> game.getScreen() instanceof AuctionScreen2);
        return (AuctionScreen2) game.getScreen();
    }

    /**
     * Presses "set" with the single amount typed (or the range already typed when amount is
     * null), checks the confirm text when a key is given, and presses its OK: the waiting panel
     * is up until the server answers.
     */
    private void bid(AuctionScreen2 auction, String amount, String confirmKey, String... args) throws Exception {
        if (amount != null) {
            auction.singleBidField.setText(amount);
        }
        click(buttonWith(auction.stage.getRoot(), SetButtonListener.class));
        if (confirmKey != null) {
            assertTrue(shows(auction.stage.getRoot(), GameUtils.replacePlaceholders(Localization.get(confirmKey), args)));
        }
        // Read before OK is pressed, so only an answer to this bid ends the wait.
        final int answers = bidAnswers.get();
        click(button(auction.stage.getRoot(), "ok"));
        until("the answer", () -> bidAnswers.get() > answers);
        // Two frames let the answer's posted work run before the dialog is checked.
        frames(2);
        // the panel went up before the bid was sent, so the answer took it down
        assertNull(GameUtils.currentDialog);
    }

    private static AuctionResultsView lastResults(AuctionScreen2 auction) {
        List<AuctionResultsView> views = all(auction.stage.getRoot(), AuctionResultsView.class);
        if (views.isEmpty()) {
            fail("no auction results");
        }
        // The newest results view is the last one in tree order.
        return views.get(views.size() - 1);
    }

    private static int alerts(AuctionScreen2 auction, String text) {
        int n = 0;
        for (Label label : all(auction.stage.getRoot(), Label.class)) {
            if (label.getText().toString().equals(text)) {
                n++;
            }
        }
        return n;
    }

    private static List<String> texts(Group group) {
        List<String> texts = new ArrayList<String>();
        for (Label label : all(group, Label.class)) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    private static AuctionTimerCard card(Group table, String name) {
        for (AuctionTimerCard card : all(table, AuctionTimerCard.class)) {
            if (shows(card, name)) {
                return card;
            }
        }
        // fail throws, so the null return is never reached.
        fail("no card " + name);
        return null;
    }

    private static AuctionItemCard winnerCard(AuctionScreen lobby, String name) {
        for (AuctionItemCard card : all(lobby.wonTable, AuctionItemCard.class)) {
            if (shows(card, name)) {
                return card;
            }
        }
        fail("no winner card " + name);
        return null;
    }

    private static Button firstButton(Group card) {
        return all(card, Button.class).get(0);
    }

    /** Whether the card's picture is the downloaded file rather than the built-in placeholder. */
    private static boolean showsDownloaded(AuctionTimerCard card) {
        // Compared by texture identity with the placeholder region that TextureCache holds.
        Texture placeholder = TextureCache.getInstance().getRegion("auction/default.png").getTexture();
        Image image = all(card, Image.class).get(0);
        return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture() != placeholder;
    }

    private Group root() {
        // The cast requires the current screen to be a GameScreen3, whose stage root is returned.
        return ((GameScreen3) game.getScreen()).stage.getRoot();
    }

    /** Presses a button as a tap does, then runs a frame. */
    private void click(Button button) {
        UiProbe.click(button);
        // One frame after the press lets the screen render the change.
        frames(1);
    }

    /** Frames of the render thread (posted tasks, then a render) until the condition holds. */
    private void until(String what, Callable<Boolean> condition) throws Exception {
        // Unlike UiProbe.until, this one also renders frames, and it gives up after 15 seconds.
        HeadlessGdx.until(game, what, condition, 15000);
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            HeadlessGdx.runPosted();
            game.render();
        }
    }

    /** One 80002 record, in wire order; the image is already in the download cache. */
    private void auction(DataOutputStream out, long id, String name, long begin, long end, long passed)
            throws IOException {
        // Fields in the order the 80002 reply is read: id, two names, description, begin, end,
        // passed, another string, image URL.
        out.writeLong(id);
        out.writeUTF(name);
        out.writeUTF(name + " vn");
        out.writeUTF("about " + name);
        out.writeLong(begin);
        out.writeLong(end);
        out.writeLong(passed);
        out.writeUTF("ve " + name);
        out.writeUTF(cached("http://img/" + id + ".png"));
    }

    /** Puts an image for this URL in the download cache, as FileDownloader saves it. */
    private String cached(String url) throws IOException {
        File dir = new File(storage, ".vallalia");
        dir.mkdirs();
        // Copies the built-in placeholder image to the cache name, the URL's hashCode, so no HTTP
        // request is made for it.
        Files.copy(Paths.get("src/main/resources/auction/default.png"),
                new File(dir, String.valueOf(url.hashCode())).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return url;
    }

    private static String clock(Group card) {
        for (Label label : all(card, Label.class)) {
            // The clock is the label made of four colon-separated two-digit fields; null is
            // returned when no label has that form.
            if (label.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d:\\d\\d")) {
                return label.getText().toString();
            }
        }
        return null;
    }
}
