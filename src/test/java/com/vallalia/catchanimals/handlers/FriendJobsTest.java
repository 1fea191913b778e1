/*
 * Drives the game headless through its friends, search and chat flows, with a second socket client
 * on the other side. Each test starts a fresh GameApp with the reply log listening on the shared
 * dispatcher and logs in through the log-in screen. It then taps UI listeners found by class name
 * and checks what the second player receives and what the game shows or stores in SocialData.
 * Waits go through until, which pumps render frames, and marker, which makes sure earlier pushes
 * have been handled. Teardown hides any popups before the reply log is removed.
 */
package com.vallalia.catchanimals.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.ReplyLog;
import com.vallalia.catchanimals.SecondPlayer;
import com.vallalia.catchanimals.StandInRule;
import com.vallalia.catchanimals.UiProbe;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.Packet;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.ui.FriendEntry;
import com.vallalia.catchanimals.ui.FriendEntryButton;
import com.vallalia.catchanimals.ui.FriendRequestButton;
import com.vallalia.catchanimals.ui.FriendsScreen;
import com.vallalia.catchanimals.ui.PopupGroup;
import com.vallalia.catchanimals.ui.SearchScreen;
import com.vallalia.network.model.Friend;
import com.vallalia.network.model.SocialData;
import com.vallalia.network.model.UserChatMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The friends, search and chat jobs between two players through the stand-in game server: the
 * game, logged in on its own screens without a window, and a second player on a plain socket.
 */
public class FriendJobsTest {

    /**
     * Supplies the port that the headless session and every SecondPlayer connect to; as a JUnit
     * rule it wraps each test.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    private GameApp game;
    /**
     * The second connected player; it stays null until a test registers one, which is why leave
     * checks it before closing.
     */
    private SecondPlayer hal;
    /**
     * The logged-in account's server id, set at the end of logIn and passed as the target of the
     * second player's pushes.
     */
    private int me;
    /**
     * Collects the replies handed to the singleton MessageDispatcher, so it must be removed in
     * leave or it would keep listening into the next test.
     */
    private final ReplyLog replyLog = new ReplyLog();

    @Before
    public void start() throws Exception {
        // Done before the GameApp is built, so the game is created inside this session.
        HeadlessGdx.session("friend-jobs", standIn.port);
        GameScreen3.loading = false;
        // Registered before the game exists, so no reply from log-in onward is missed.
        MessageDispatcher.getInstance().addListener(replyLog);
        game = new GameApp();
    }

    @After
    public void leave() throws Exception {
        // stage() casts the screen to GameScreen3, so popups are only looked for when that cast
        // holds.
        if (game.getScreen() instanceof GameScreen3) {
            // the popups' listeners stay on the dispatcher until they are hidden
            closePopups();
        }
        game.setScreen(null);
        MessageDispatcher.getInstance().removeListener(replyLog);
        if (hal != null) {
            hal.close();
        }
    }

    @Test(timeout = 40000)
    public void searchShowsSuggestionsAndNamesFromFourLetters() throws Exception {
        // A third account registered and closed at once, so it stays offline and becomes the
        // second suggestion.
        new SecondPlayer(standIn.port).register("oscar").close();
        hal = new SecondPlayer(standIn.port).register("hallie");
        logIn("dora");
        tap(openFriends(), "SearchClickListener");
        SearchScreen search = last(SearchScreen.class);
        // Three accounts exist but only two rows appear, so the logged-in account is never
        // suggested to itself.
        until("the suggestions", () -> rows(search).size() == 2);
        // online players are suggested first
        assertTrue(UiProbe.shows(rows(search).get(0), "hallie"));
        assertTrue(UiProbe.shows(rows(search).get(1), "oscar"));

        // With three letters, the pause and the marker round trip leave no reply of that kind in
        // the log, so no result came back.
        UiProbe.all(search, TextField.class).get(0).setText("hal");
        tap(search, "SearchButtonListener");
        Thread.sleep(300);
        marker();
        assertNull(replyLog.find(10501, 91));
        // Four letters in another case still match, and exactly one row results.
        UiProbe.all(search, TextField.class).get(0).setText("HALL");
        tap(search, "SearchButtonListener");
        until("the search result", () -> replyLog.find(10501, 91) != null && rows(search).size() == 1);
        assertTrue(UiProbe.shows(rows(search).get(0), "hallie"));
    }

    @Test(timeout = 40000)
    public void requestFromASuggestionAcceptedMakesBothFriendsWhileOnline() throws Exception {
        hal = new SecondPlayer(standIn.port).register("hallie");
        logIn("dora");
        FriendsScreen friends = openFriends();
        tap(friends, "SearchClickListener");
        SearchScreen search = last(SearchScreen.class);
        until("the suggestion", () -> rows(search).size() == 1);
        // The row disappears at once on the tap, before any reply, and the second player gets a
        // push carrying the requester's id and name.
        tap(rows(search).get(0), "AddFriendListener");
        assertTrue(rows(search).isEmpty());
        assertFriend(hal.next(10501, 80), me, "dora");

        // The second player answers with the game's id; the toast then shows and the inventory
        // holds only the second player's id.
        hal.send(10501, 85, me);
        until("the accept toast", shown("hallie accepted your friend request."));
        assertEquals(Collections.singletonList(hal.id), SocialData.getInventoryIds());
        // nothing came back to the sender
        assertNull(replyLog.find(10501, 80));
        assertTrue(SocialData.getFriendRequests().isEmpty());
        until("hallie online in the list", () -> SocialData.getInventory().get(0).online
                && !UiProbe.all(friends, FriendRequestButton.class).isEmpty());
        // The first int of this reply is checked as 1 here and as 0 after the same request in the
        // removal test.
        hal.send(10501, 88, 0, 1000);
        assertEquals(1, hal.next(10501, 88).data.readInt());

        // The second player's exchange must finish before the game asks again, or the list could
        // still report it online.
        hal.send(10011, 109);
        hal.next(10011, 109);
        // what the friends popup sends every minute
        ServerClient.sendUnlockedList();
        // Polled through frames because the updated flag reaches SocialData only once the answer
        // has been handled.
        until("hallie offline", () -> !SocialData.getInventory().get(0).online);
    }

    @Test(timeout = 40000)
    public void requestRejectedIsToldToTheRequester() throws Exception {
        hal = new SecondPlayer(standIn.port).register("hallie");
        logIn("dora");
        // The push arrives unprompted; both the toast and the menu bubble must appear.
        hal.send(10501, 81, me);
        until("the request toast", shown("hallie sent you a friend request"));
        assertTrue(menu().bubbleSprite.isVisible());

        tap(openFriends(), "RequestClickListener");
        // Only one request is pending, so the first entry found is the second player's.
        FriendEntry request = UiProbe.all(stage(), FriendEntry.class).get(0);
        // Deleting sends the second player a push with the game's id and name and empties the
        // request list.
        tap(request, "DeleteFriendClickListener");
        assertFriend(hal.next(10501, 86), me, "dora");
        assertTrue(SocialData.getFriendRequests().isEmpty());
        hal.send(10501, 83, 0, 1000);
        assertEquals(0, hal.next(10501, 83).data.readInt());
    }

    @Test(timeout = 40000)
    public void chatReachesThePanelTheMenuAndTheMenuAfterAMatch() throws Exception {
        hal = new SecondPlayer(standIn.port).register("hallie");
        logIn("dora");
        befriend();

        // The arguments are the target id and the text; the toast prefixes the sender's name.
        hal.send(99999, 113, me, "hello dora");
        until("the chat toast", shown("hallie: hello dora"));
        assertTrue(menu().bubbleSprite.isVisible());

        FriendsScreen friends = openFriends();
        // Clicking the friend row opens its panel, so the next line must show inside the popup
        // itself.
        UiProbe.click(UiProbe.all(friends, FriendRequestButton.class).get(0));
        hal.send(99999, 113, me, "are you there");
        until("the line in the panel", () -> UiProbe.shows(friends, "are you there"));
        // Buttons are matched by name; only the one named :D is clicked, and its text is what
        // arrives below.
        for (Button b : UiProbe.all(friends, Button.class)) {
            if (":D".equals(b.getName())) {
                UiProbe.click(b);
            }
        }
        // Fields are read in stream order: a flag, the game's id, the second player's id, the
        // sender name, an int and a long that are skipped, then the text.
        Packet line = hal.next(99999, 113);
        assertTrue(line.data.readBoolean());
        assertEquals(me, line.data.readInt());
        assertEquals(hal.id, line.data.readInt());
        assertEquals("dora", line.data.readUTF());
        line.data.readInt();
        line.data.readLong();
        assertEquals(":D", line.data.readUTF());

        // a match started from the open popup leaves the menu without hiding the popup
        game.setScreen(new MainMenuScreen(game));
        // The popup is still attached to the dispatcher, and chat must still surface as a toast on
        // the new menu.
        hal.send(99999, 113, me, "good game");
        until("the chat toast after the match", shown("hallie: good game"));
        // Every chat reply in the log, including those routed through the popup left behind, must
        // name the second player as sender.
        for (TaskSlot slot : replyLog.replies) {
            if (slot.type == 99999) {
                assertEquals(hal.id, ((UserChatMessage) slot.result).senderId);
            }
        }
        // the popup left behind would keep its listener on the dispatcher
        friends.hide();
    }

    @Test(timeout = 40000)
    public void removingAFriendAfterTheConfirmationEndsItForBoth() throws Exception {
        hal = new SecondPlayer(standIn.port).register("hallie");
        logIn("dora");
        befriend();

        FriendsScreen friends = openFriendsWithFlags();
        // The remove listener only asks for confirmation; the push is sent once ok is clicked.
        tap(UiProbe.all(friends, FriendRequestButton.class).get(0), "RemoveFriendListener");
        UiProbe.click(UiProbe.button(stage(), "ok"));
        assertFriend(hal.next(10501, 87), me, "dora");
        assertTrue(UiProbe.all(friends, FriendRequestButton.class).isEmpty());
        assertTrue(SocialData.getInventory().isEmpty());
        hal.send(10501, 88, 0, 1000);
        assertEquals(0, hal.next(10501, 88).data.readInt());

        // removed by the other player while the popup is open: its row goes as well
        befriend();
        FriendsScreen reopened = openFriendsWithFlags();
        // The removal comes from the other side while the reopened popup is showing its flags, and
        // its row must go without a tap.
        hal.send(10501, 87, me);
        until("the removed row", () -> UiProbe.all(reopened, FriendRequestButton.class).isEmpty());
        assertTrue(SocialData.getInventory().isEmpty());

        // chat no longer passes: once the server has handled it, the game's next reply comes with no chat before it
        hal.send(99999, 113, me, "still there?");
        // Sent after the chat on the same socket, and its reply is awaited, so the server has
        // handled the chat before the marker runs.
        hal.send(10501, 90, 1, me);
        hal.next(10501, 90);
        marker();
        assertNull(replyLog.find(99999, 113));
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the account (password "secret") and logs in from the log-in menu with it saved. */
    private void logIn(String name) throws Exception {
        // The account has to exist on the server before the saved credentials are used.
        new SecondPlayer(standIn.port).register(name).close();
        Account account = new Account();
        account.username = name;
        // The saved account holds the MD5 of the plain password, not the password itself.
        account.pass = GameUtils.md5("secret");
        FileStore.save(account, "acc");
        game.setScreen(new LoginScreen(game, (byte) 0));
        UiProbe.click(UiProbe.button(stage(), "login"));
        // Waiting for that reply as well means the lists sent after log-in have arrived, so later
        // SocialData checks start from a loaded state.
        until("the main menu and the log-in lists", () -> game.getScreen() instanceof MainMenuScreen
                && replyLog.find(10501, 83) != null);
        me = Session2.serverInfo.id;
    }

    /** Hallie asks, and the game accepts from its requests popup; back on the menu. */
    private void befriend() throws Exception {
        hal.send(10501, 81, me);
        // The request has to be in SocialData before the popup opens, or the requests list would
        // have no row to accept.
        until("the request", () -> !SocialData.getFriendRequests().isEmpty());
        tap(openFriends(), "RequestClickListener");
        tap(UiProbe.all(stage(), FriendEntry.class).get(0), "AddFriendClickListener");
        assertFriend(hal.next(10501, 85), me, "dora");
        assertEquals(Collections.singletonList(hal.id), SocialData.getInventoryIds());
        assertTrue(UiProbe.all(stage(), FriendEntry.class).isEmpty());
        // Hiding the popups takes their listeners off the dispatcher, so the next open starts
        // fresh.
        closePopups();
    }

    private void closePopups() {
        for (PopupGroup popup : UiProbe.all(stage(), PopupGroup.class)) {
            popup.hide();
        }
    }

    /** The friends sprite of the main menu. */
    private FriendsScreen openFriends() {
        // Calls the sprite's completion callback directly instead of clicking it; the new popup is
        // the last FriendsScreen on the stage.
        menu().friendListener.onComplete();
        return last(FriendsScreen.class);
    }

    /** The friends popup once the answer to its online-flag request has refreshed its rows. */
    private FriendsScreen openFriendsWithFlags() throws Exception {
        // Cleared first, so the wait below can only be ended by the reply to this opening.
        replyLog.replies.clear();
        FriendsScreen friends = openFriends();
        until("the online flags", () -> replyLog.find(10501, 90) != null);
        // Runs the tasks that reply posted, so the rows are rebuilt before the popup is returned.
        HeadlessGdx.runPosted();
        return friends;
    }

    /** A round trip on the game's connection: every push sent to it before has arrived after it. */
    private void marker() throws Exception {
        // Cleared so that an older reply of the same kind cannot end the wait early.
        replyLog.replies.clear();
        ServerClient.sendLoadMail();
        until("the marker reply", () -> replyLog.find(10501, 88) != null);
    }

    private static void assertFriend(Packet push, int id, String name) throws Exception {
        // Reads the leading flag and then a Friend from the same stream, so each push can be
        // checked this way only once and from its start.
        assertTrue(push.data.readBoolean());
        Friend friend = Friend.read(push.data);
        assertEquals(id, friend.friendId);
        assertEquals(name, friend.username);
    }

    private MainMenuScreen menu() {
        return (MainMenuScreen) game.getScreen();
    }

    private Group stage() {
        // Fails with a ClassCastException when the current screen is not a GameScreen3.
        return ((GameScreen3) game.getScreen()).stage.getRoot();
    }

    /**
     * Takes the last match in stage order as the most recently added popup, and fails with the
     * type's name when there is none.
     */
    private <T extends Group> T last(Class<T> type) {
        List<T> found = UiProbe.all(stage(), type);
        assertFalse("no " + type.getSimpleName(), found.isEmpty());
        return found.get(found.size() - 1);
    }

    private static List<FriendEntryButton> rows(SearchScreen search) {
        return UiProbe.all(search, FriendEntryButton.class);
    }

    /** Taps the newest button under root with a listener of that (package-private) class. */
    private static void tap(Group root, String listener) {
        // found is overwritten on each match, so the last matching button in traversal order wins;
        // listeners are compared by simple name because their classes are package-private.
        Button found = null;
        for (Button b : UiProbe.all(root, Button.class)) {
            for (EventListener l : b.getListeners()) {
                if (l.getClass().getSimpleName().equals(listener)) {
                    found = b;
                }
            }
        }
        assertNotNull("no button with " + listener, found);
        UiProbe.click(found);
    }

    /** Frames of the render thread (posted tasks, then a render) until the condition holds. */
    private void until(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds, which is well inside each test's 40-second timeout.
        HeadlessGdx.until(game, what, condition, 15000);
    }

    private Callable<Boolean> shown(String text) {
        return () -> UiProbe.shows(stage(), text);
    }
}
