/*
 * Drives a headless online one-versus-one match from end to end. Each test resets the static
 * session and screen state, points the real client at a loopback MatchServer, and enters a match
 * through startMatch. MatchServer accepts one connection on a daemon thread. It reads a leading
 * byte and a long key for an XteaCipher, then gathers the decoded frames into a concurrent list
 * that find and await consume. Frames sent back to the client are 10001 packets built from typed
 * values, so the order of the values in each push call must match what the client reads. The test
 * thread advances the game only through frames and until, and it reads screen state after those
 * calls.
 */
package com.vallalia.catchanimals.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.background.SummerBackground;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.dispatch.FrameReader;
import com.vallalia.catchanimals.dispatch.MobileClient;
import com.vallalia.catchanimals.dispatch.NetConstants;
import com.vallalia.catchanimals.dispatch.Packet;
import com.vallalia.catchanimals.dispatch.ServerAddress;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.dispatch.XteaCipher;
import com.vallalia.catchanimals.model.Setting;
import com.vallalia.catchanimals.ui.CardRow;
import com.vallalia.catchanimals.ui.ItemSlotButton;
import com.vallalia.catchanimals.ui.LevelSelectTable;
import com.vallalia.catchanimals.ui.PulsingImage;
import com.vallalia.catchanimals.ui.ResultWindow;
import com.vallalia.catchanimals.ui.TimeImage;
import com.vallalia.network.model.CounterRecord;
import com.vallalia.network.model.PlayerProfile;
import com.vallalia.network.model.ShopCatalog;
import com.vallalia.network.model.ShopItem;
import com.vallalia.network.model.ShopOption;
import com.vallalia.progress.TextureCache;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The online 1-vs-1 match, run from the game's own classes without a window (HeadlessGdx). A
 * scripted match server in this test takes the client's real connection: it records what the
 * client sends and pushes chosen server sides of a match (room, opponent, schedule, in-match
 * pushes, result) as real frames. MatchJobsTest plays the match against the stand-in server.
 */
public class OnlineMatchTest {

    /**
     * ME is the user id placed on Session2.serverInfo in start and the key of my entry in pushes
     * and results; RIVAL is the opponent id sent in the 11003 push and the schedule.
     */
    static final int ME = 7;
    static final int RIVAL = 42;

    private GameApp game;
    /**
     * A new server is built for every test, so each test starts with a fresh listening port and an
     * empty received list.
     */
    private MatchServer server;

    @BeforeClass
    public static void box2dNatives() {
        // Assume skips the whole class, rather than failing it, on any architecture other than
        // amd64 or x86_64. The match screen's fence is a Box2D body, as leftFenceGroup shows.
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
    }

    @Before
    public void start() throws Exception {
        HeadlessGdx.disconnect();
        // Each test gets its own temporary directory for the headless backend, so files written by
        // one test are not seen by the next.
        HeadlessGdx.install(java.nio.file.Files.createTempDirectory("online-match").toFile());
        Localization.loadStrings();
        // Both widths are fixed at 960, the same width as the Stage that window() builds for
        // result windows.
        Counters.value = 960;
        Counters.screenWidth = 960;
        Session2.settings = new Setting();
        Session2.serverInfo = new PlayerProfile();
        Session2.serverInfo.userId = ME;
        GameUtils.currentDialog = null;
        // GameScreen4 keeps these fields in statics that outlive a test, so they are cleared here.
        // timedMode starts false, and the rematch test later waits for it to turn true.
        GameScreen4.roomSettings = null;
        GameScreen4.playerInfo = null;
        GameScreen4.levelConfig = null;
        GameScreen4.timedMode = false;
        server = new MatchServer();
        ServerAddress address = new ServerAddress("127.0.0.1", "server");
        // The server socket is bound to port 0, so the port is read back from it and the client
        // dials this test's MatchServer.
        address.port = server.socket.getLocalPort();
        ServerClient.getInstance().server = address;
        NetConstants.sessionToken = "test-session";
        // Asserting the login send makes setup fail at once if it cannot go out, instead of timing
        // out later inside a test.
        assertTrue(ServerClient.getInstance().sendSessionLogin());
        GameApp.platform = new com.vallalia.catchanimals.desktop.DesktopPlatform();
        game = new GameApp();
        // The game starts on GameScreen3. startMatch then waits for the pushes to switch it to
        // GameScreen4.
        game.setScreen(new GameScreen3(game));
    }

    @After
    public void stop() throws Exception {
        // The screen is left first, then the client is disconnected. Closing the listening socket
        // ends any accept still waiting with an IOException, which run swallows.
        game.setScreen(null);
        MobileClient.getInstance().disconnect();
        server.socket.close();
    }

    // ------------------------------------------------------------------ jobs

    @Test(timeout = 30000)
    public void matchmakingRoomAndScheduleOpenTheMatch() throws Exception {
        GameScreen4 match = startMatch();

        // The schedule's season 1 is summer, its duration the clock.
        java.lang.reflect.Field backdrop = GameScreen4.class.getDeclaredField("backdrop");
        // The field is read through reflection because the test has no accessor for the backdrop.
        backdrop.setAccessible(true);
        assertTrue(backdrop.get(match) instanceof SummerBackground);
        // The clock runs from 2 s before the start; it shows once 4 s have passed.
        match.startMillis -= 4500;
        frames(1);
        assertEquals("57", timeLabel(match));
        // Own fence kind 3 (the status-0 card), the frost card in the card row; the rival wears
        // fence 5, so his fence has three lives.
        assertSame(region("fence/3_2.png"), match.primarySlot.getTexture());
        assertSame(region("fence/5_2.png"), match.primaryBuffSlot.getTexture());
        // Three lives follow from the rival's fence kind 5 in pushSchedule, not from my own fence
        // 3.
        assertEquals(3, match.lives);
        CardRow cards = find(match.stage.getRoot(), CardRow.class);
        assertEquals(1, cards.getChildren().size);
        // 1002 is the frost card's uid in pushSchedule. The fence card 1001 goes to primarySlot
        // instead, so the row holds one button.
        assertEquals(1002L, ((ItemSlotButton) cards.getChildren().get(0)).getItemId());
    }

    @Test(timeout = 30000)
    public void inMatchPushesSpawnAndScore() throws Exception {
        GameScreen4 match = startMatch();
        // Two farm animals and a wolf are released; the wolf goes to the right queue.
        server.push(20001, 3, 11, 1, 1, 20, 12, 2, 2, 20, 13, 7, 3, 20);
        // The wait counts all three creatures; countStage then splits them by Creature.stage, two
        // on stage 1 and the wolf alone on stage 2.
        until("the released animals", () -> match.actors.size() == 3);
        assertEquals(2, countStage(match, 1));
        assertEquals(1, countStage(match, 2));

        // The score sync: mine with one gate (11) already on the field and one (99) without a
        // release, the rival's count.
        server.push(23003, ME, 12, 2, 11, 99);
        // The rival's push lists no gates after its count of 0, so it only sets rightCount.
        server.push(23003, RIVAL, 4, 0);
        until("the scores", () -> match.leftCount == 12 && match.rightCount == 4);
        // Gate 99 has no release behind it, so it adds no creature and the count stays at three.
        assertEquals(3, match.actors.size());

        // An animal of mine that 23003 lists but that is no longer on my field is launched into it
        // again, flying in from the right.
        actor(match, 11).destroy();
        until("the dead chicken removed", () -> actor(match, 11) == null);
        server.push(23003, ME, 13, 1, 11);
        until("the relaunch", () -> actor(match, 11) != null);
        // An x above 20 is what these tests take as "coming from the right"; the predator test
        // uses the same check.
        assertTrue(actor(match, 11).getPosition().x > 20);
    }

    @Test(timeout = 30000)
    public void capturesGoOutBatchedEveryTwoSeconds() throws Exception {
        GameScreen4 match = startMatch();
        server.push(20001, 1, 21, 1, 1, 20);
        until("the chicken", () -> actor(match, 21) != null);
        // Thrown into the own pen, it is captured by the next frame.
        actor(match, 21).placeAt(-40, 0);
        frames(1);
        assertEquals(1, match.pendingEvents.size());
        // The same record delivered again inside the window is dropped.
        CounterRecord again = new CounterRecord();
        again.code = 21;
        again.amount = ME;
        again.index = 1;
        again.publish();
        GameScreen4.sendCounterRecord(match, again);
        assertEquals(1, match.pendingEvents.size());

        // The batch must not go out within 100 rendered frames but must by 125, which pins when
        // the queued events are flushed.
        frames(100);
        // find removes what it matches, so null here proves that no 23003 frame has been sent yet.
        assertNull(server.find(23003));
        frames(25);
        Packet batch = server.await(23003);
        DataInputStream in = batch.data;
        // The first three ints 0, 11 and 1 repeat the room values from the 10002 push in
        // startMatch. Then come the record count 1, the code 21 and ME.
        assertEquals(0, in.readInt());
        assertEquals(11, in.readInt());
        assertEquals(1, in.readInt());
        assertEquals(1, in.readInt());
        assertEquals(21, in.readInt());
        assertEquals(ME, in.readInt());
        assertTrue(match.pendingEvents.isEmpty());
    }

    @Test(timeout = 30000)
    public void resultShowsTheWindowAndRematchRestartsInPlace() throws Exception {
        GameScreen4 match = startMatch();
        // Arrays are {id, rank, coins}; my rank 1 beats the rival's 2, so the banner is the win
        // image.
        server.pushResult(new int[]{ME, 1, 30}, new int[]{RIVAL, 2, 10});
        until("the result window", () -> match.scoreBoard != null);
        assertFalse(GameScreen4.timedMode);
        assertSame(region("ingame/resulttable/win.png"), banner(match.scoreBoard));

        // Next: rematch request and the waiting panel; the server's new schedule restarts the level.
        click(match.scoreBoard, 1);
        Packet rematch = server.await(10005);
        assertEquals(0, rematch.data.readInt());
        assertEquals(11, rematch.data.readInt());
        assertEquals(1, rematch.data.readInt());
        assertTrue(rematch.data.readBoolean());
        assertNotNull(GameUtils.currentDialog);
        server.pushSchedule();
        // All three conditions show the restart: the timed mode is back on, my count is reset to 0
        // and a new start time is set.
        until("the new round", () -> GameScreen4.timedMode && match.leftCount == 0 && match.startMillis > 0);
        // assertSame proves the restart reuses the same GameScreen4 rather than building a new
        // screen.
        assertSame(match, game.getScreen());

        // Back after the next result: the room is left and the main menu opens.
        server.pushResult(new int[]{ME, 2, 10}, new int[]{RIVAL, 1, 30});
        // scoreBoard can still point at a window, so the !isDone check keeps the wait from passing
        // on one that is already done.
        until("the second result window", () -> match.scoreBoard != null && !match.scoreBoard.isDone());
        assertSame(region("ingame/resulttable/lose.png"), banner(match.scoreBoard));
        // Button 0 is back. It sends 10003 with the same room triple before the main menu opens.
        click(match.scoreBoard, 0);
        Packet leave = server.await(10003);
        assertEquals(0, leave.data.readInt());
        assertEquals(11, leave.data.readInt());
        assertEquals(1, leave.data.readInt());
        until("the main menu", () -> game.getScreen() instanceof MainMenuScreen);
    }

    @Test(timeout = 30000)
    public void itemCardsAndItemsUsedOnMe() throws Exception {
        GameScreen4 match = startMatch();
        ItemSlotButton frost = (ItemSlotButton) find(match.stage.getRoot(), CardRow.class).getChildren().get(0);
        // Firing a ChangeEvent presses the button directly, with no input events needed.
        frost.fire(new ChangeEvent());
        Packet use = server.await(36044);
        // The first 12 bytes, three ints' worth, are skipped to reach the card uid 1002 and the
        // value 121 from the schedule.
        use.data.skipBytes(12);
        assertEquals(1002L, use.data.readLong());
        assertEquals(121, use.data.readInt());
        // The server's echo puts the card on cooldown, its card-state reply frees it.
        server.push(36044, true, ME, RIVAL, 1002L, 121);
        until("the used card", () -> frost.isDisabled());
        server.push(37000, 1, ME, 1002L, 121);
        until("the free card", () -> !frost.isDisabled());

        // The rival's frost: its icon flies in and, on arrival, seals my pen; its end opens it.
        server.push(36044, true, RIVAL, ME, 2002L, 121);
        // In Box2D, a positive groupIndex makes fixtures of that group always collide and a
        // negative one makes them never collide. So 2 marks the sealed pen and -2 the open one.
        until("the frozen pen", () -> leftFenceGroup(match) == 2);
        server.push(37004, true, RIVAL, ME, 2002L, 121);
        until("the thawed pen", () -> leftFenceGroup(match) == -2);
    }

    @Test(timeout = 30000)
    public void emoticonsGoBothWays() throws Exception {
        GameScreen4 match = startMatch();
        LevelSelectTable emoticons = find(match.stage.getRoot(), LevelSelectTable.class);
        // Every child named ":D" is fired, not only the first.
        for (Actor a : emoticons.getChildren()) {
            if (":D".equals(a.getName())) {
                a.fire(new ChangeEvent());
            }
        }
        Packet sent = server.await(10025);
        // After the same 12-byte lead, the emoticon text follows as a modified-UTF-8 string.
        sent.data.skipBytes(12);
        assertEquals(":D", sent.data.readUTF());

        server.push(10025, 0, "", ":)");
        // The test expects the rival's ":)" push to show the image file emoticons_30.
        until("the rival's emoticon", () -> bubbleOf(match, "emoticons_30") != null);
    }

    // ------------------------------------------------------------------ rules

    @Test(timeout = 30000)
    public void lowerPriceWinsEqualDrawsNoOpponentWins() throws Exception {
        // The result windows below are built while GameScreen4 holds the rival's id and name.
        GameScreen4.playerInfo = new com.vallalia.network.model.ItemInfo();
        GameScreen4.playerInfo.id = RIVAL;
        GameScreen4.playerInfo.name = "Rival";
        // result takes my price and the rival's. 1 against 2 wins, 3 against 2 loses, equal prices
        // draw, and -1 leaves the rival out, which counts as a win.
        assertSame(region("ingame/resulttable/win.png"), banner(window(result(1, 2))));
        assertSame(region("ingame/resulttable/lose.png"), banner(window(result(3, 2))));
        assertSame(region("ingame/resulttable/draw.png"), banner(window(result(2, 2))));
        assertSame(region("ingame/resulttable/win.png"), banner(window(result(5, -1))));
    }

    @Test(timeout = 30000)
    public void predatorIntoTheRivalsFencedPenCostsAFenceLifeAndComesBack() throws Exception {
        GameScreen4 match = startMatch();
        // The type values 7, 3 and 20 are the same as the wolf's in the first spawn test.
        server.push(20001, 1, 31, 7, 3, 20);
        until("the wolf", () -> actor(match, 31) != null);
        // 35 on x puts the wolf in the rival's pen, unlike the -40 used for my own pen.
        actor(match, 31).placeAt(35, 0);
        frames(1);
        // Not queued: sent at once, a fence life is gone and the wolf is thrown back at me.
        assertTrue(match.pendingEvents.isEmpty());
        // The rival's fence started with three lives, so one hit leaves two.
        assertEquals(2, match.lives);
        Packet sent = server.await(23003);
        // Sixteen bytes, four ints, come before the creature id 31 and the rival id it was sent
        // to.
        sent.data.skipBytes(16);
        assertEquals(31, sent.data.readInt());
        assertEquals(RIVAL, sent.data.readInt());
        until("the wolf back on my field", () -> actor(match, 31) != null && !actor(match, 31).isDead());
        assertTrue(actor(match, 31).getPosition().x > 20);
    }

    @Test(timeout = 30000)
    public void noResultLongAfterTheEndMeansDisconnect() throws Exception {
        GameScreen4 match = startMatch();
        // Seventy seconds back is past the 60 s round, yet two frames later the screen stays. Ten
        // seconds more, 80 in all, triggers the disconnect to LoginScreen.
        match.startMillis -= 70000;
        frames(2);
        assertSame(match, game.getScreen());
        match.startMillis -= 10000;
        until("the log-in screen", () -> game.getScreen() instanceof LoginScreen);
        assertNotNull(find(((LoginScreen) game.getScreen()).stage.getRoot(), Label.class, Localization.get("disconnect")));
    }

    // ------------------------------------------------------------------ helpers

    /** Matchmaking as ModeSelectScreen sends it, then the server's room, opponent and schedule. */
    private GameScreen4 startMatch() throws Exception {
        // Mode 1 is selected, and the server must see a 10009 frame that carries 1 before the room
        // is pushed.
        ServerClient.getInstance().sendServerSelect(1);
        assertEquals(1, server.await(10009).data.readInt());
        // The room push carries the triple 0, 11, 1 that capture, rematch and leave frames send
        // back.
        server.push(10002, true, 0, 11, 1);
        server.push(11003, 1, RIVAL, "Rival", 3, 0, 5, 0, 0);
        server.pushSchedule();
        until("the match screen", () -> game.getScreen() instanceof GameScreen4);
        return (GameScreen4) game.getScreen();
    }

    private void frames(int n) {
        // Each frame first runs the work posted through HeadlessGdx and then renders the game
        // once.
        for (int i = 0; i < n; i++) {
            HeadlessGdx.runPosted();
            game.render();
        }
    }

    private void until(String what, Callable<Boolean> condition) throws Exception {
        // The wait is limited to 10 s, well below each test's 30 s timeout.
        HeadlessGdx.until(game, what, condition, 10000);
    }

    /**
     * The scan returns the first creature with the id, or null, which tests use to wait for a
     * removal.
     */
    static Creature actor(GameScreen4 match, int id) {
        for (Creature c : match.actors) {
            if (c.getId() == id) {
                return c;
            }
        }
        return null;
    }

    private static int countStage(GameScreen4 match, int stage) {
        int n = 0;
        for (Creature c : match.actors) {
            n += c.stage == stage ? 1 : 0;
        }
        return n;
    }

    static Texture region(String path) {
        // It returns the Texture behind the cached region, so tests compare images by identity
        // with assertSame.
        return TextureCache.getInstance().getRegion(path).getTexture();
    }

    private static String timeLabel(GameScreen4 match) {
        return find(match.stage.getRoot(), TimeImage.class).getTimeLabel().getText().toString();
    }

    static <T> T find(Group group, Class<T> type) {
        return find(group, type, null);
    }

    /** The first actor of the type under the group; a Label also has to show the text, if given. */
    @SuppressWarnings("unchecked")
    private static <T> T find(Group group, Class<T> type, String text) {
        for (Actor a : group.getChildren()) {
            if (type.isInstance(a) && (text == null || ((Label) a).getText().toString().contains(text))) {
                return (T) a;
            }
            if (a instanceof Group) {
                T t = find((Group) a, type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static int leftFenceGroup(GameScreen4 match) {
        // The group index of the first fixture of the left fence body shows whether my pen is
        // sealed.
        return match.leftFenceBody.getFixtureList().get(0).getFilterData().groupIndex;
    }

    /** A shown image of the emoticon file. */
    static Image bubbleOf(GameScreen4 match, String emoticon) {
        // Only the stage's top-level actors are checked, and only visible Images whose region
        // comes from the emoticon's texture.
        Texture texture = TextureCache.getInstance().getTexture("ingame/emoticons/" + emoticon + ".png");
        for (Actor a : match.stage.getActors()) {
            if (a instanceof Image && a.isVisible() && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture() == texture) {
                return (Image) a;
            }
        }
        return null;
    }

    /** The texture of the win/lose/draw banner of a result window. */
    static Texture banner(ResultWindow window) {
        // The first PulsingImage found in the window is taken to be the banner.
        PulsingImage flag = find(window, PulsingImage.class);
        return ((TextureRegionDrawable) flag.getDrawable()).getRegion().getTexture();
    }

    /** Presses the window's back (0) or next (1) button. */
    static void click(ResultWindow window, int which) {
        // Only Button children directly under the window count, in child order; an index past the
        // last button fails the test.
        int n = 0;
        for (Actor a : window.getChildren()) {
            if (a instanceof Button && n++ == which) {
                a.fire(new ChangeEvent());
                return;
            }
        }
        fail("no button " + which);
    }

    private ResultWindow window(ShopCatalog result) {
        // Each window gets a fresh 960 by 640 Stage, so windows built in one test do not share a
        // stage.
        return new ResultWindow(result, game, new com.badlogic.gdx.scenes.scene2d.Stage(960, 640), null);
    }

    /** A result with my rank and, unless rivalRank is -1, the rival's. */
    private static ShopCatalog result(int myRank, int rivalRank) {
        ShopCatalog catalog = new ShopCatalog();
        catalog.items = new HashMap<Integer, ShopItem>();
        catalog.items.put(ME, item(ME, myRank));
        if (rivalRank != -1) {
            catalog.items.put(RIVAL, item(RIVAL, rivalRank));
        }
        return catalog;
    }

    private static ShopItem item(int id, int rank) {
        ShopItem item = new ShopItem();
        item.itemId = id;
        // The price field carries the rank; the ranking test compares these values.
        item.price = rank;
        item.options = new HashMap<Integer, ShopOption>();
        return item;
    }

    /** The match side of the server: takes the client's connection, records and pushes frames. */
    static final class MatchServer implements Runnable {
        /**
         * Port 0 takes a free port, the backlog is 1, and the socket listens on loopback only.
         */
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        /**
         * The reader thread adds frames while the test thread iterates and removes, which this
         * list type allows without locking.
         */
        final List<Packet> received = new CopyOnWriteArrayList<Packet>();
        /**
         * out is set by the reader thread after the key is read; volatile lets push, on the test
         * thread, see it.
         */
        private volatile DataOutputStream out;

        MatchServer() throws IOException {
            Thread thread = new Thread(this, "match server");
            // As a daemon, the thread does not keep the JVM alive if the client never connects.
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void run() {
            try {
                Socket client = socket.accept();
                DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
                // The leading byte is read and dropped; the long after it keys the cipher that
                // FrameReader uses for every later frame.
                in.readUnsignedByte();
                XteaCipher cipher = new XteaCipher(in.readLong());
                out = new DataOutputStream(client.getOutputStream());
                Packet packet;
                // Frames are gathered until FrameReader returns null; an IOException ends the loop
                // the same way.
                while ((packet = FrameReader.read(in, cipher)) != null) {
                    received.add(packet);
                }
            } catch (IOException e) {
                // the test is over
            }
        }

        /**
         * Only 10001 frames with the given param match, and the first match is removed. Two
         * identical frames therefore need two calls.
         */
        Packet find(int param) {
            for (Packet p : received) {
                if (p.code == 10001 && p.param == param) {
                    received.remove(p);
                    return p;
                }
            }
            return null;
        }

        Packet await(int param) throws InterruptedException {
            // await polls every 5 ms for up to 5 s, then fails the test with the param it waited
            // for.
            long end = System.currentTimeMillis() + 5000;
            Packet p;
            while ((p = find(param)) == null) {
                if (System.currentTimeMillis() > end) {
                    fail("the client sent no 10001/" + param);
                }
                Thread.sleep(5);
            }
            return p;
        }

        /** A 10001 push with the given booleans, ints, longs and strings in order. */
        void push(int param, Object... values) throws Exception {
            // A push waits until the reader thread has read the key and set out; a frame cannot go
            // out before then.
            while (out == null) {
                Thread.sleep(5);
            }
            Packet p = new Packet(10001, param);
            for (Object v : values) {
                // Values are written by runtime type. Anything that is not a Boolean, Long or
                // String is cast to Integer and throws ClassCastException if it is not one.
                if (v instanceof Boolean) {
                    p.writeBoolean2((Boolean) v);
                } else if (v instanceof Long) {
                    p.writeLong2((Long) v);
                } else if (v instanceof String) {
                    p.writeString((String) v);
                } else {
                    p.writeInt2((Integer) v);
                }
            }
            // Holding the lock writes each frame whole, so pushes from different threads cannot
            // interleave their bytes.
            synchronized (this) {
                out.write(p.encode(null));
                out.flush();
            }
        }

        /** Summer, 60 s; gates; my cards: fence 3 (uid 1001) and frost (1002); the rival's: fence 5. */
        void pushSchedule() throws Exception {
            // The card uids 1001, 1002 and 2001 and the 121 are the values the tests later check
            // in card rows and item frames.
            push(10008, true, 1, 60,
                    2, 1, 2, 1, 6, 7, 3, 2, 8,
                    2, ME, 2, 1001L, 3, 1002L, 121,
                    RIVAL, 1, 2001L, 5);
        }

        /** 10044 with {id, rank, coins} per player. */
        void pushResult(int[]... players) throws Exception {
            // One count comes first, then eight values per player; two players make 17 values.
            Object[] values = new Object[1 + players.length * 8];
            int i = 0;
            values[i++] = players.length;
            for (int[] p : players) {
                // The frame order is id, coins (p[2]), rank (p[1]), then the fixed 5, 6, 0, 0, 0.
                // Coins come before rank even though the arrays list rank first.
                values[i++] = p[0];
                values[i++] = p[2];
                values[i++] = p[1];
                values[i++] = 5;
                values[i++] = 6;
                values[i++] = 0;
                values[i++] = 0;
                values[i++] = 0;
            }
            push(10044, values);
        }
    }
}
