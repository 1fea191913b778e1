/*
 * Plays online matches, invites and item effects between the headless game and SecondPlayer socket
 * clients, on one StandInServer started for the class with 10-second rounds and 2-second invite
 * waits. The game side is driven through its screens: logIn saves credentials and presses LOGIN,
 * play() and tap() press buttons found by their listener's class name, and until() runs frames
 * until an expected state appears. The second player sends and reads raw packets by code, and the
 * static helpers decode the payloads. GameScreen4's static match state is reset before each test.
 */
package com.vallalia.catchanimals.handlers;

import static com.vallalia.catchanimals.handlers.OnlineMatchTest.actor;
import static com.vallalia.catchanimals.handlers.OnlineMatchTest.banner;
import static com.vallalia.catchanimals.handlers.OnlineMatchTest.bubbleOf;
import static com.vallalia.catchanimals.handlers.OnlineMatchTest.find;
import static com.vallalia.catchanimals.handlers.OnlineMatchTest.leftFenceGroup;
import static com.vallalia.catchanimals.handlers.OnlineMatchTest.region;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.SecondPlayer;
import com.vallalia.catchanimals.UiProbe;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.MobileClient;
import com.vallalia.catchanimals.dispatch.Packet;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.server.StandInServer;
import com.vallalia.catchanimals.ui.CardRow;
import com.vallalia.catchanimals.ui.InviteModeScreen;
import com.vallalia.catchanimals.ui.LevelSelectTable;
import com.vallalia.catchanimals.ui.RankPanel;
import com.vallalia.catchanimals.ui.ResultWindow;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The online match and invites between two players against the stand-in server: one player is the
 * game itself without a window (HeadlessGdx), pressing its buttons; the other is a SecondPlayer
 * socket client.
 */
public class MatchJobsTest {

    private static StandInServer server;
    private static int port;

    private GameApp game;
    private final List<SecondPlayer> players = new ArrayList<SecondPlayer>();

    @BeforeClass
    public static void startServer() throws Exception {
        // On any other processor architecture the tests are skipped.
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        // rounds of 10 s and invites that wait 2 s for an answer
        System.setProperty("match.seconds", "10");
        System.setProperty("invite.seconds", "2");
        try {
            server = new StandInServer();
        } finally {
            System.clearProperty("match.seconds");
            System.clearProperty("invite.seconds");
        }
        // Port 0 lets the system choose a free port, and start returns the port it bound.
        port = server.start("127.0.0.1", 0);
    }

    @AfterClass
    public static void stopServer() {
        // The game's client is disconnected before the server stops.
        MobileClient.getInstance().disconnect();
        server.stop();
    }

    @Before
    public void start() throws Exception {
        HeadlessGdx.session("match-jobs", port);
        // GameScreen4 keeps match state in static fields, and a match from an earlier test can
        // leave them set.
        GameScreen4.roomSettings = null;
        GameScreen4.playerInfo = null;
        GameScreen4.levelConfig = null;
        GameScreen4.timedMode = false;
        game = new GameApp();
    }

    @After
    public void leave() throws Exception {
        game.setScreen(null);
        // Closes every second player made during the test.
        for (SecondPlayer player : players) {
            player.close();
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test(timeout = 60000)
    public void aRandomMatchIsPlayedToBothResultsAndCountedInTheRanking() throws Exception {
        SecondPlayer bob = player("bob");
        // The 5 sent here comes back as the opponent's avatar, which is checked once the match
        // opens.
        bob.send(10099, 40001, 5);
        int ann = logIn("ann");
        play("PvpButtonListener");
        // The game waits in elite mode; Bob then asks for mode 2 and the two are paired.
        tap("EliteModeListener");
        bob.send(10001, 10009, 2);
        Object[] room = room(bob);
        DataInputStream opponent = bob.next(10001, 11003).data;
        // The opponent announcement reads a leading 1, then the game player's id and name.
        assertEquals(1, opponent.readInt());
        assertEquals(ann, opponent.readInt());
        assertEquals("ann", opponent.readUTF());
        // Gets each animal type's points from the match schedule.
        Map<Integer, Integer> points = points(bob.next(10001, 10008).data);
        until("the match", () -> game.getScreen() instanceof GameScreen4);
        GameScreen4 match = (GameScreen4) game.getScreen();
        assertEquals("bob", GameScreen4.playerInfo.name);
        assertEquals(5, GameScreen4.playerInfo.avatar);

        // The same animals come to both sides: Ann throws one of Bob's farm animals into her pen.
        // Bob keeps a second one to claim himself.
        Map<Integer, Integer> released = new LinkedHashMap<Integer, Integer>();
        List<Integer> farm = new ArrayList<Integer>();
        // Releases are read until at least two animals of type below 7 have been seen. farm is
        // rebuilt from all releases so far on every pass, and the LinkedHashMap keeps them in
        // release order.
        while (farm.size() < 2) {
            released.putAll(releases(bob.next(10001, 20001).data));
            farm.clear();
            for (Map.Entry<Integer, Integer> e : released.entrySet()) {
                if (e.getValue() < 7) {
                    farm.add(e.getKey());
                }
            }
        }
        final int caught = farm.get(0);
        until("Ann's copy of it", () -> actor(match, caught) != null);
        // Placing the game's copy of the first such animal at x = -40 drops it into the game
        // player's pen.
        actor(match, caught).placeAt(-40, 0);
        // The left count must equal the points of that animal's type.
        until("Ann's score", () -> match.leftCount == points.get(released.get(caught)));
        // The server passes the game player's score on to the other side, as id and then score.
        DataInputStream annScore = bob.next(10001, 23003).data;
        assertEquals(ann, annScore.readInt());
        assertEquals(match.leftCount, annScore.readInt());

        // Bob claims every farm animal he saw; Ann's was hers first.
        List<Object> claims = new ArrayList<Object>();
        int bobScore = 0;
        // Every farm animal is claimed for Bob in (creature id, player id) pairs, but the one
        // already in the game player's pen earns him nothing. For example, with animal 12 of type
        // 3 worth 5 points and animal 14 of type 2 worth 4, and 12 caught, bobScore is 4.
        for (Map.Entry<Integer, Integer> e : released.entrySet()) {
            if (e.getValue() < 7) {
                claims.add(e.getKey());
                claims.add(bob.id);
                bobScore += e.getKey() == caught ? 0 : points.get(e.getValue());
            }
        }
        // The claim packet is the room's three ints, then the number of pairs, then the pairs.
        bob.send(10001, 23003, concat(concat(room, claims.size() / 2), claims.toArray()));
        DataInputStream bobsOwn = bob.next(10001, 23003).data;
        assertEquals(bob.id, bobsOwn.readInt());
        assertEquals(bobScore, bobsOwn.readInt());
        final int expected = bobScore;
        // The game's right-hand count shows the opponent's score.
        until("Bob's score on Ann's side", () -> match.rightCount == expected);

        // The end: both sides get the result; the higher score wins, equal scores draw.
        Map<Integer, int[]> result = result(bob.next(10001, 10044).data);
        until("Ann's result", () -> match.scoreBoard != null);
        int annFinal = result.get(ann)[0];
        assertEquals(bobScore, result.get(bob.id)[0]);
        // The higher score ranks 1 and the lower ranks 2; a draw ranks both players 1.
        assertEquals(annFinal >= bobScore ? 1 : 2, result.get(ann)[1]);
        assertEquals(bobScore >= annFinal ? 1 : 2, result.get(bob.id)[1]);
        // The expected banner is chosen by comparing the two scores.
        String verdict = annFinal > bobScore ? "win" : annFinal < bobScore ? "lose" : "draw";
        assertSame(region("ingame/resulttable/" + verdict + ".png"), banner(match.scoreBoard));

        // Next on both sides starts the rematch in place; Bob's window closed during it gives Ann
        // the win, and her Back goes to the menu.
        long firstStart = match.startMillis;
        // Button 1 of the result window is Next. Bob agrees with 10005, and a new schedule
        // follows.
        OnlineMatchTest.click(match.scoreBoard, 1);
        bob.send(10001, 10005, concat(room, true));
        bob.next(10001, 10008);
        // The rematch is recognized by timedMode and a later startMillis on the same GameScreen4
        // object.
        until("the rematch", () -> GameScreen4.timedMode && match.startMillis > firstStart);
        ResultWindow first = match.scoreBoard;
        bob.close();
        // Closing Bob's socket during the rematch gives the game a new result window and clears
        // the room.
        until("Ann's win", () -> match.scoreBoard != first && GameScreen4.roomSettings == null);
        assertNull(GameScreen4.playerInfo);
        assertSame(region("ingame/resulttable/win.png"), banner(match.scoreBoard));
        // Button 0 of the result window leaves for the main menu.
        OnlineMatchTest.click(match.scoreBoard, 0);
        until("the main menu", () -> game.getScreen() instanceof MainMenuScreen);

        // The ranking shows each player's wins and losses.
        UiProbe.click(((MainMenuScreen) game.getScreen()).rankButton);
        until("the ranking", () -> !UiProbe.all(stage().getRoot(), RankPanel.class).isEmpty());
        // The game player has won the rematch by forfeit, and the first match too if her score was
        // higher; Bob's only possible win is the first match. After a draw the counts are 1 and 0.
        int annWon = annFinal > bobScore ? 2 : 1;
        int bobWon = bobScore > annFinal ? 1 : 0;
        // Each player's losses are the other player's wins.
        assertTrue(rankRowShows("ann", annWon, bobWon));
        assertTrue(rankRowShows("bob", bobWon, annWon));
    }

    @Test(timeout = 30000)
    public void aChallengeIsDeclinedAndAnInviteByNameAccepted() throws Exception {
        SecondPlayer dan = player("dan");
        int cleo = logIn("cleo");
        // The friends list's challenge: the mode screen for that player.
        new InviteModeScreen(stage(), dan.id);
        tap("SecondTabListener");
        DataInputStream invite = dan.next(10001, 18099).data;
        // The challenge starts with 1, while an invite by name starts with 0.
        assertEquals(1, invite.readInt());
        assertEquals(cleo, invite.readInt());
        assertEquals("cleo", invite.readUTF());
        // Answering false with the inviter's id declines; the game shows the decline and leaves no
        // dialog open.
        dan.send(10001, 18099, 1, cleo, false);
        until("the decline", () -> UiProbe.shows(stage().getRoot(), "dan declined"));
        assertNull(GameUtils.currentDialog);

        play("AddButtonListener");
        tap("NormalPlayListener");
        // Spaces and capitals around the name still reach the player named dan.
        friendField().setText(" DAN ");
        tap("InviteButtonListener");
        invite = dan.next(10001, 18099).data;
        assertEquals(0, invite.readInt());
        // Accepting leads to the room, the opponent announcement and the schedule on the invited
        // side.
        dan.send(10001, 18099, 0, cleo, true);
        dan.next(10001, 10002);
        DataInputStream opponent = dan.next(10001, 11003).data;
        opponent.readInt();
        assertEquals(cleo, opponent.readInt());
        dan.next(10001, 10008);
        until("the match", () -> game.getScreen() instanceof GameScreen4);
        assertEquals(dan.id, GameScreen4.playerInfo.id);
    }

    @Test(timeout = 30000)
    public void anEmptyInviteFieldIsAlertedAndSendsNothing() throws Exception {
        logIn("eve");
        play("AddButtonListener");
        tap("ExpertPlayListener");
        tap("InviteButtonListener");
        // The empty name is alerted locally, the field stays open, and no waiting dialog appears.
        assertTrue(UiProbe.shows(stage().getRoot(), Localization.get("notfriendid")));
        assertNotNull(friendField());
        assertNull(GameUtils.currentDialog);
        assertFalse(ServerClient.getInstance().loggedIn);
    }

    // ------------------------------------------------------------------ rules

    @Test(timeout = 30000)
    public void aCancelledWaitIsNotPairedAndOnlyTheSameModePairs() throws Exception {
        SecondPlayer gil = player("gil");
        SecondPlayer hal = player("hal");
        logIn("fay");
        play("PvpButtonListener");
        tap("NormalModeListener");
        // guest is set while the game waits for a match, and cancelling clears it.
        assertTrue(ServerClient.getInstance().guest);
        tap("LoadingCancelListener");
        until("the cancelled wait", () -> !ServerClient.getInstance().guest);

        // Hal waits in mode 2 and Gil in mode 0, the mode the game has just left.
        hal.send(10001, 10009, 2);
        gil.send(10001, 10009, 0);
        // Gil meets Fay's old wait; her game leaves that room at once and stays in the menu.
        gil.next(10001, 10002);
        // Two seconds of frames give the game time to answer that room before the test checks that
        // it stayed in the menu.
        long end = System.currentTimeMillis() + 2000;
        until("two seconds", () -> System.currentTimeMillis() > end);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertNull(GameScreen4.roomSettings);
        // A timeout of 0 polls without waiting: Gil has no schedule and Hal has no room.
        assertNull(gil.poll(10001, 10008, 0));
        assertNull(hal.poll(10001, 10002, 0));

        // Gil waits again, and meets Hal once Hal picks the same mode.
        hal.send(10001, 10009, 0);
        DataInputStream opponent = gil.next(10001, 11003).data;
        opponent.readInt();
        assertEquals(hal.id, opponent.readInt());
        gil.next(10001, 10008);
    }

    @Test(timeout = 40000)
    public void itemsEmoticonsAndADroppedPlayerReachTheOtherSide() throws Exception {
        // Ivo wears smoke 1 and frost 1, Jo the antidote.
        SecondPlayer ivo = player("ivo", 111, 121);
        int jo = logIn("jo", 1000);
        play("PvpButtonListener");
        tap("NormalModeListener");
        ivo.send(10001, 10009, 0);
        Object[] room = room(ivo);
        DataInputStream cards = ivo.next(10001, 10008).data;
        // Ivo's card uids come from the schedule, and they identify his cards in the item packets.
        long[] uids = cardUids(cards, ivo.id);
        until("the match", () -> game.getScreen() instanceof GameScreen4);
        GameScreen4 match = (GameScreen4) game.getScreen();

        // Emoticons both ways.
        ivo.send(10001, 10025, concat(room, ":)"));
        until("Ivo's emoticon", () -> bubbleOf(match, "emoticons_30") != null);
        // The game's emoticon button is the LevelSelectTable child named ":D".
        for (Actor a : find(match.stage.getRoot(), LevelSelectTable.class).getChildren()) {
            if (":D".equals(a.getName())) {
                a.fire(new ChangeEvent());
            }
        }
        // The forwarded emoticon carries an int and a string before the emoticon text.
        DataInputStream emoticon = ivo.next(10001, 10025).data;
        emoticon.readInt();
        emoticon.readUTF();
        assertEquals(":D", emoticon.readUTF());

        // Ivo's smoke works on Jo; Jo's antidote ends it at once.
        ivo.send(10001, 36044, concat(room, uids[0], 111));
        until("the smoke on Jo", () -> match.slotsLocked);
        // The first child of the game's card row is taken as the antidote, and its use is reported
        // with the game player as the target.
        Actor antidote = find(match.stage.getRoot(), CardRow.class).getChildren().get(0);
        antidote.fire(new ChangeEvent());
        assertEquals(jo, item(ivo.next(10001, 37004).data)[1]);
        until("the smoke gone", () -> !match.slotsLocked);

        // Ivo's frost seals Jo's pen until its time (6 s) is up; Ivo's smoke card is free again.
        ivo.send(10001, 36044, concat(room, uids[1], 121));
        until("the frozen pen", () -> leftFenceGroup(match) == 2);
        long frozen = System.currentTimeMillis();
        // Fence group 2 marks the frozen pen and -2 the thawed one.
        until("the thawed pen", () -> leftFenceGroup(match) == -2);
        // The freeze is timed from the moment it was seen, so less than its full 6 s passes here;
        // the 4 s check leaves a margin.
        assertTrue(System.currentTimeMillis() - frozen > 4000);
        // The server then tells Ivo that card uids[0] is ready again, sending 1, his id and the
        // uid.
        DataInputStream ready = ivo.next(10001, 37000).data;
        assertEquals(1, ready.readInt());
        assertEquals(ivo.id, ready.readInt());
        assertEquals(uids[0], ready.readLong());

        // Ivo drops out: Jo gets a result.
        ivo.close();
        // A dropped opponent ends the match with a result and clears the room.
        until("Jo's result", () -> match.scoreBoard != null && GameScreen4.roomSettings == null);
    }

    @Test(timeout = 40000)
    public void invitesToPlayersInAMatchSilentOrInALevelAndCancelledOnesAreTold() throws Exception {
        SecondPlayer kit = player("kit");
        SecondPlayer lou = player("lou");
        SecondPlayer max = player("max");
        int nia = logIn("nia");
        // Kit and Lou both wait in mode 1 and are paired, so Kit is in a match when he is invited.
        kit.send(10001, 10009, 1);
        lou.send(10001, 10009, 1);
        kit.next(10001, 10008);
        inviteByName("kit");
        until("the refusal", () -> UiProbe.shows(stage().getRoot(), "kit is playing a match."));

        // Max never answers, as a player in the tutorial does not.
        inviteByName("max");
        // Max reads the invite and never answers, so after the 2-second invite wait the game says
        // he did not answer.
        max.next(10001, 18099);
        until("the unanswered invite", () -> UiProbe.shows(stage().getRoot(), "max did not answer."));

        // Nia cancels her wait; Max's later OK is told that the invite is gone.
        inviteByName("max");
        max.next(10001, 18099);
        tap("LoadingCancelListener");
        // Gives the cancel time to reach the server before Max answers.
        Thread.sleep(300);
        max.send(10001, 18099, 0, nia, true);
        // Max's late OK gets a 10011/49 message saying the invite is gone.
        assertEquals("The invite is no longer open.", max.next(10011, 49).data.readUTF());

        // Nia playing a level: her game declines by itself.
        Session2.settings.shouldNotShowTutorial = true;
        GameScreen.levelId = 1;
        game.setScreen(new GameScreen(game));
        max.send(10001, 18088, 0, "nia");
        // A one-element array lets the lambda pass the polled packet out.
        Packet[] declined = new Packet[1];
        until("the automatic decline", () -> (declined[0] = max.poll(10011, 49, 1)) != null);
        assertEquals("nia declined your invite.", declined[0].data.readUTF());
    }

    // ------------------------------------------------------------------ helpers

    /** A registered, logged-in second player wearing these catalogue items. */
    private SecondPlayer player(String name, int... items) throws Exception {
        // Registers a new socket client and logs it in.
        SecondPlayer player = new SecondPlayer(port).register(name);
        players.add(player);
        for (int item : items) {
            // A purchase answers true and the item's uid; wearing the item sends that uid back and
            // waits for the reply.
            player.send(10099, 36001, item);
            DataInputStream bought = player.next(10099, 36001).data;
            assertTrue(bought.readBoolean());
            player.send(10099, 36026, bought.readLong());
            player.next(10099, 36026);
        }
        return player;
    }

    /** Registers the name with these items and logs the game in with it; returns its id. */
    private int logIn(String name, int... items) throws Exception {
        // A socket client creates the account and is then closed, so the game logs in with that
        // account on its own.
        player(name, items).close();
        Account saved = new Account();
        saved.username = name;
        // The game logs in with the md5 of "secret", so every account made here needs that
        // password.
        saved.pass = GameUtils.md5("secret");
        FileStore.save(saved, "acc");
        game.setScreen(new LoginScreen(game, (byte) 0));
        UiProbe.click(UiProbe.button(stage().getRoot(), "login"));
        // Reaching the menu is not enough: userId must also equal id before the id is returned.
        until("the main menu", () -> game.getScreen() instanceof MainMenuScreen
                && Session2.serverInfo.userId == Session2.serverInfo.id);
        // Turns off the tutorial for the levels and matches that follow.
        Session2.settings.shouldNotShowTutorial = true;
        return Session2.serverInfo.id;
    }

    /** PLAY, then a button of the mode popup. */
    private void play(String listener) throws Exception {
        ((MainMenuScreen) game.getScreen()).playListener.onComplete();
        tap(listener);
    }

    /** The invite by typed name, Normal. */
    private void inviteByName(String name) throws Exception {
        play("AddButtonListener");
        tap("NormalPlayListener");
        friendField().setText(name);
        tap("InviteButtonListener");
    }

    /** Presses the newest button with a listener of the named class, as a tap does. */
    private void tap(String listener) {
        Button found = null;
        // Keeps the last matching button in the traversal, which is the one on the newest popup.
        for (Button b : UiProbe.all(stage().getRoot(), Button.class)) {
            for (EventListener l : b.getListeners()) {
                if (l.getClass().getSimpleName().equals(listener)) {
                    found = b;
                }
            }
        }
        UiProbe.click(found);
    }

    private TextField friendField() {
        TextField found = null;
        for (TextField f : UiProbe.all(stage().getRoot(), TextField.class)) {
            // The friend-name field is the last one whose hint is the friendid text; the method
            // returns null when there is none.
            if (Localization.get("friendid").equals(f.getMessageText())) {
                found = f;
            }
        }
        return found;
    }

    private Stage stage() {
        return ((GameScreen3) game.getScreen()).stage;
    }

    /** Whether the player's rows (its place, and the own row for the game's player) show the counts. */
    private boolean rankRowShows(String name, int wins, int losses) {
        int rows = 0;
        // Every row that shows the name must also show the localized win and loss labels with
        // these counts; a name that appears in no row fails.
        for (RankPanel row : UiProbe.all(stage().getRoot(), RankPanel.class)) {
            if (UiProbe.shows(row, name)) {
                rows++;
                if (!UiProbe.shows(row, Localization.get("rankwin") + ": " + wins + " "
                        + Localization.get("ranklose") + ": " + losses)) {
                    return false;
                }
            }
        }
        return rows > 0;
    }

    /** Frames of the render thread (posted tasks, then a render) until the condition holds. */
    private void until(String what, Callable<Boolean> condition) throws Exception {
        // Fails after 20 s if the condition never holds.
        HeadlessGdx.until(game, what, condition, 20000);
    }

    /** The room's three ints of 10002, which every in-match request echoes. */
    private static Object[] room(SecondPlayer player) throws Exception {
        DataInputStream in = player.next(10001, 10002).data;
        // The room reply starts with a true flag before its three ints.
        assertTrue(in.readBoolean());
        return new Object[]{in.readInt(), in.readInt(), in.readInt()};
    }

    private static Object[] concat(Object[] first, Object... rest) {
        // The room values lead every in-match packet, so the extra fields are appended after them.
        Object[] all = new Object[first.length + rest.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        return all;
    }

    /** The points of each animal type in a 10008 schedule. */
    private static Map<Integer, Integer> points(DataInputStream in) throws Exception {
        // Skips a flag and two ints. Each animal entry then has four ints: type, points and two
        // values not used here.
        in.readBoolean();
        in.readInt();
        in.readInt();
        Map<Integer, Integer> points = new HashMap<Integer, Integer>();
        for (int n = in.readInt(); n > 0; n--) {
            points.put(in.readInt(), in.readInt());
            in.readInt();
            in.readInt();
        }
        return points;
    }

    /** The card uids of one player in a 10008 schedule. */
    private static long[] cardUids(DataInputStream in, int playerId) throws Exception {
        in.readBoolean();
        in.readInt();
        in.readInt();
        // The animal table is skipped at 16 bytes per entry, the same four ints points() reads.
        in.skipBytes(16 * in.readInt());
        for (int players = in.readInt(); players > 0; players--) {
            int id = in.readInt();
            long[] uids = new long[in.readInt()];
            for (int i = 0; i < uids.length; i++) {
                uids[i] = in.readLong();
                // Each card is a long uid followed by an int. The method returns null when the
                // player has no entry.
                in.readInt();
            }
            if (id == playerId) {
                return uids;
            }
        }
        return null;
    }

    /** Creature id to animal type of a 20001 release. */
    private static Map<Integer, Integer> releases(DataInputStream in) throws Exception {
        Map<Integer, Integer> types = new LinkedHashMap<Integer, Integer>();
        // Each release is four ints: creature id, type, and two that are skipped.
        for (int n = in.readInt(); n > 0; n--) {
            types.put(in.readInt(), in.readInt());
            in.readInt();
            in.readInt();
        }
        return types;
    }

    /** Player id to {score, rank} of a 10044 result. */
    private static Map<Integer, int[]> result(DataInputStream in) throws Exception {
        Map<Integer, int[]> players = new HashMap<Integer, int[]>();
        // Each player entry is id, score and rank, then two more ints, then three counted lists of
        // 8-byte values that are skipped.
        for (int n = in.readInt(); n > 0; n--) {
            int id = in.readInt();
            players.put(id, new int[]{in.readInt(), in.readInt()});
            in.readInt();
            in.readInt();
            in.skipBytes(8 * in.readInt());
            in.skipBytes(8 * in.readInt());
            in.skipBytes(8 * in.readInt());
        }
        return players;
    }

    /** {user, target} of a 36044 or 37004 push. */
    private static int[] item(DataInputStream in) throws Exception {
        // The push starts with a true flag.
        assertTrue(in.readBoolean());
        return new int[]{in.readInt(), in.readInt()};
    }
}
