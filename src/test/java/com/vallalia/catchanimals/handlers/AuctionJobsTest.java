package com.vallalia.catchanimals.handlers;

import static com.vallalia.catchanimals.UiProbe.all;
import static com.vallalia.catchanimals.UiProbe.button;
import static com.vallalia.catchanimals.UiProbe.buttonWith;
import static com.vallalia.catchanimals.UiProbe.buttons;
import static com.vallalia.catchanimals.UiProbe.click;
import static com.vallalia.catchanimals.UiProbe.reply;
import static com.vallalia.catchanimals.UiProbe.shows;
import static com.vallalia.catchanimals.UiProbe.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.Platform;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.MobileClient;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.model.Setting;
import com.vallalia.catchanimals.server.StandInServer;
import com.vallalia.catchanimals.ui.AuctionItemCard;
import com.vallalia.catchanimals.ui.AuctionTimerCard;
import com.vallalia.catchanimals.ui.CountdownLabel;
import com.vallalia.catchanimals.ui.LeftTabTable;
import com.vallalia.network.model.PlayerProfile;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The lucky-auction jobs on the game's own screens without a window: the 10071 replies (which the
 * stand-in server does not serve yet) are handed to the dispatcher as the receive loop would, and
 * the requests go to the stand-in server, which leaves them unanswered.
 */
public class AuctionJobsTest {

    private static final long DAY = 24L * 3600 * 1000;
    private static StandInServer server;
    private static int port;

    private GameApp game;
    private File storage;
    private final List<String> platformCalls = new CopyOnWriteArrayList<String>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        port = server.start("127.0.0.1", 0);
    }

    @AfterClass
    public static void stopServer() {
        MobileClient.getInstance().disconnect();
        server.stop();
    }

    @Before
    public void start() throws Exception {
        storage = HeadlessGdx.session("auction-jobs", port);
        GameApp.platform = HeadlessGdx.proxy(Platform.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
                platformCalls.add(m.getName() + (a == null ? "" : " " + a[0]));
                return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
        });
        Session2.account = new Account();
        Session2.account.username = "dora";
        Session2.account.pass = "pw";
        Session2.serverInfo = new PlayerProfile();
        Session2.settings = new Setting();
        Session2.settings.shouldNotShowAuctionHelp = true;
        GameUtils.currentDialog = null;
        ServerClient.getInstance().sendSessionLogin();
        game = new GameApp();
    }

    @After
    public void leave() {
        game.setScreen(null);
    }

    @Test(timeout = 30000)
    public void lobbySortsAuctionsIntoTabsAndOpensOnlyARunningOne() throws Exception {
        AuctionScreen lobby = openLobby(0);
        reply(10071, 80002, out -> {
            out.writeInt(2);
            auction(out, 7L, "Bike", 1000L, 5000L, 1000L);
            auction(out, 8L, "Car", 9000L, 20000L, -500L);
        });
        reply(10071, 80009, out -> {
            out.writeInt(1);
            out.writeUTF("erin");
            out.writeInt(3);
            out.writeDouble(40);
            out.writeLong(0);
            out.writeUTF(cached("http://img/bike.png"));
            out.writeUTF("Bike");
            out.writeUTF("Xe");
            out.writeLong(0);
            out.writeInt(1);
            out.writeUTF("");
        });
        assertEquals(1, all(lobby.inProcessTable, AuctionTimerCard.class).size());
        assertTrue(shows(lobby.inProcessTable, "Bike"));
        assertEquals(1, all(lobby.comingSoonTable, AuctionTimerCard.class).size());
        assertTrue(shows(lobby.comingSoonTable, "Car"));
        assertTrue(shows(lobby.lotTable, "erin"));

        click(all(lobby.comingSoonTable, Button.class).get(0));
        assertSame(lobby, game.getScreen());
        click(all(lobby.inProcessTable, Button.class).get(0));
        AuctionScreen2 auction = (AuctionScreen2) game.getScreen();
        assertEquals(7L, auction.info.productId);
        assertEquals(3000L, auction.remainingTime);
    }

    @Test(timeout = 30000)
    public void countdownsTickDownOnceASecondAndBorrowFromTheMinutes() throws Exception {
        AuctionScreen lobby = openLobby(0);
        reply(10071, 80002, out -> {
            out.writeInt(1);
            auction(out, 7L, "Bike", 0L, 62000L, 1000L);
        });
        AuctionTimerCard card = all(lobby.inProcessTable, AuctionTimerCard.class).get(0);
        card.act(1f);
        assertEquals("00:00:01:00", clock(card));
        card.act(0.5f);
        assertEquals("00:00:01:00", clock(card));
        card.act(0.5f);
        assertEquals("00:00:00:59", clock(card));

        click(all(lobby.inProcessTable, Button.class).get(0));
        AuctionScreen2 auction = (AuctionScreen2) game.getScreen();
        CountdownLabel countdown = all(auction.stage.getRoot(), CountdownLabel.class).get(0);
        countdown.act(1f);
        assertEquals("00:00:01:00", countdown.getText().toString());
        countdown.act(1f);
        assertEquals("00:00:00:59", countdown.getText().toString());
    }

    @Test(timeout = 30000)
    public void bidsAreCheckedAndConfirmedThenTheRankingRefreshes() throws Exception {
        AuctionScreen2 auction = openAuction();
        Button set = buttonWith(auction.stage.getRoot(), CloseButtonListener.class);
        click(set);
        assertTrue(shows(auction.stage.getRoot(), Localization.get("auctionerror")));

        auction.singleBidField.setText("25");
        click(set);
        assertTrue(shows(auction.stage.getRoot(), confirmText("conrfimauctionone", "25", "Bike", "25")));

        click(auction.singleBidButton);
        auction.fromField.setText("7");
        auction.toField.setText("5");
        click(set);
        assertTrue(shows(auction.stage.getRoot(), confirmText("conrfimauctionmulti", "7", "5", "Bike", "18")));

        click(button(auction.stage.getRoot(), "ok"));
        until("the waiting panel", () -> GameUtils.currentDialog != null);
        reply(10071, 80004, out -> {
            out.writeBoolean(true);
            out.writeInt(1);
            out.writeLong(7L);
            out.writeLong(0);
            out.writeDouble(6);
            out.writeInt(1);
            out.writeInt(2);
        });
        assertNull(GameUtils.currentDialog);
        assertTrue(shows(auction.stage.getRoot(), Localization.get("auctionresults")));

        reply(10071, 80005, out -> {
            out.writeLong(7L);
            out.writeInt(1);
            out.writeUTF("alice");
            out.writeInt(2);
            out.writeDouble(6);
            out.writeLong(0);
        });
        assertEquals(20, all(auction.rankTable, LeftTabTable.class).size());
        assertTrue(shows(auction.rankTable, "alice"));
        reply(10071, 80013, out -> {
            out.writeInt(3);
            out.writeInt(9);
        });
        assertEquals("3 " + Localization.get("biduser"), auction.statusLabel.getText().toString());
    }

    @Test(timeout = 30000)
    public void priceLogListsNewestBidsFirstAndRanksOne() throws Exception {
        AuctionScreen2 auction = openAuction();
        Group root = auction.stage.getRoot();
        click(buttonWith(root, RefreshListener.class));
        reply(10071, 80006, out -> {
            out.writeInt(0);
            out.writeLong(0);
            out.writeInt(0);
        });
        assertTrue(shows(root, Localization.get("nothistory")));

        long t = 1400000000000L;
        reply(10071, 80006, out -> {
            out.writeInt(0);
            out.writeLong(0);
            out.writeInt(3);
            out.writeDouble(10);
            out.writeLong(t);
            out.writeDouble(12);
            out.writeLong(t + 30 * DAY);
            out.writeDouble(11);
            out.writeLong(t + 1000);
        });
        List<String> prices = new ArrayList<String>();
        for (Label label : all(auction.bidders, Label.class)) {
            if (label.getText().toString().matches("\\d+")) {
                prices.add(label.getText().toString());
            }
        }
        assertEquals("[12, 11, 10]", prices.toString());

        click(buttons(auction.bidders, "rank").get(0));
        assertEquals(12.0, auction.bidders.getSelected().amount, 0);
        reply(10071, 80014, out -> {
            out.writeLong(7L);
            out.writeDouble(12);
            out.writeLong(t + 30 * DAY);
            out.writeInt(4);
            out.writeInt(1);
        });
        assertNull(GameUtils.currentDialog);
        assertTrue(shows(root, Localization.get("auctionresults")));
    }

    @Test(timeout = 30000)
    public void winnersTabShowsAPrizeWinnerAndItsVerifyState() throws Exception {
        AuctionScreen lobby = openLobby(1);
        reply(10071, 80011, out -> {
            out.writeInt(1);
            out.writeInt(5);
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
        click(all(lobby.wonTable, Button.class).get(0));
        assertEquals(5, lobby.selectedEntry.productId);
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
            click(button(lobby.stage.getRoot(), "verify"));
        }
        assertTrue(shows(lobby.stage.getRoot(), Localization.get("verify0")));
        assertTrue(platformCalls.contains("showMessage sent by post"));
    }

    @Test(timeout = 30000)
    public void wonItemPagesEndOnTheWinnersTab() throws Exception {
        AuctionScreen lobby = openLobby(0);
        reply(10071, 80010, out -> {
            out.writeInt(2);
            for (int i = 1; i <= 2; i++) {
                out.writeInt(i);
                out.writeUTF("Prize" + i);
                out.writeUTF("Giai" + i);
                out.writeUTF(cached("http://img/prize" + i + ".png"));
                out.writeDouble(30 + i);
                out.writeInt(i);
            }
        });
        assertTrue(shows(lobby.stage.getRoot(), Localization.get("price") + ": 31"));
        click(button(lobby.stage.getRoot(), "next"));
        assertTrue(shows(lobby.stage.getRoot(), Localization.get("price") + ": 32"));
        click(button(lobby.stage.getRoot(), "ok"));
        HeadlessGdx.runPosted();
        AuctionScreen winners = (AuctionScreen) game.getScreen();
        assertEquals(1, winners.tabIndex);
    }

    // ------------------------------------------------------------------ helpers

    /** The lobby, once the stand-in server's (empty) auction list has come in. */
    private AuctionScreen openLobby(int tab) throws Exception {
        game.setScreen(new AuctionScreen(game, tab));
        final AuctionScreen lobby = (AuctionScreen) game.getScreen();
        until("the server's auction list", () -> lobby.auctions != null);
        return lobby;
    }

    /** The auction "Bike" (id 7) opened from the lobby. */
    private AuctionScreen2 openAuction() throws Exception {
        openLobby(0);
        reply(10071, 80002, out -> {
            out.writeInt(1);
            auction(out, 7L, "Bike", 1000L, 5000L, 1000L);
        });
        click(all(((AuctionScreen) game.getScreen()).inProcessTable, Button.class).get(0));
        return (AuctionScreen2) game.getScreen();
    }

    /** One 80002 record, in wire order; the image is already in the download cache. */
    private void auction(DataOutputStream out, long id, String name, long begin, long end, long passed)
            throws IOException {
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
        Files.copy(Paths.get("src/main/resources/auction/default.png"),
                new File(dir, String.valueOf(url.hashCode())).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return url;
    }

    private static String clock(Group card) {
        for (Label label : all(card, Label.class)) {
            if (label.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d:\\d\\d")) {
                return label.getText().toString();
            }
        }
        return null;
    }

    private static String confirmText(String key, String... args) {
        return GameUtils.replacePlaceholders(Localization.get(key), args);
    }
}
