/*
 * Checks how SocialData and the popups react to replies handed straight to the dispatcher, on a
 * plain 960x640 Stage. start empties the friend lists and sets the player to id ME before logging
 * in the session. The helpers write the reply bodies field by field, in the order the readers
 * expect. Requests the screens send go to the server from StandInRule, and a test that races its
 * answer waits for it in the ReplyLog first. leave hides the popups and detaches the log.
 */
package com.vallalia.catchanimals.ui;

import static com.vallalia.catchanimals.UiProbe.all;
import static com.vallalia.catchanimals.UiProbe.buttonWith;
import static com.vallalia.catchanimals.UiProbe.click;
import static com.vallalia.catchanimals.UiProbe.reply;
import static com.vallalia.catchanimals.UiProbe.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.ReplyLog;
import com.vallalia.catchanimals.StandInRule;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.handlers.GameScreen4;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.network.model.Friend;
import com.vallalia.network.model.FriendRequest;
import com.vallalia.network.model.NewFriend;
import com.vallalia.network.model.PlayerProfile;
import com.vallalia.network.model.PlayerProfile2;
import com.vallalia.network.model.SocialData;
import com.vallalia.progress.ProgressManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The friends, chat, ranking, event and match-mode popups without a window: replies are handed
 * to the dispatcher as the receive loop would, to reach branches a two-player run does not (events
 * about the player itself, chat with a friend whose panel is not open); requests go to the
 * stand-in server. FriendJobsTest runs the search, request, chat and removal jobs through it.
 */
public class SocialJobsTest {

    /**
     * The player's own id: events and chats about it are the branches a two-player run cannot
     * reach.
     */
    private static final int ME = 1;
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    private Stage stage;
    private final ReplyLog replyLog = new ReplyLog();

    @Before
    public void start() throws Exception {
        // The friend, request and pending lists, the room settings and the profile are reset, so
        // no test sees another's social data.
        HeadlessGdx.session("social-jobs", standIn.port);
        Session2.account = new Account();
        Session2.serverInfo = new PlayerProfile();
        Session2.serverInfo.id = ME;
        Session2.serverInfo.nickName = "dora";
        GameScreen4.roomSettings = null;
        SocialData.setInventory(new ArrayList<Friend>());
        SocialData.setFriendRequests(new ArrayList<FriendRequest>());
        SocialData.setPendingRequests(new ArrayList<FriendRequest>());
        ServerClient.getInstance().sendSessionLogin();
        MessageDispatcher.getInstance().addListener(replyLog);
        stage = new Stage(960, 640);
    }

    @After
    public void leave() {
        for (PopupGroup popup : all(stage.getRoot(), PopupGroup.class)) {
            popup.hide();
        }
        MessageDispatcher.getInstance().removeListener(replyLog);
    }

    @Test(timeout = 30000)
    public void friendEventsKeepRequestsFriendsAndSuggestionsApart() throws Exception {
        // Seeds two friends, 11 and 12, through the friend() layout after a count.
        reply(10501, 88, out -> {
            out.writeInt(2);
            friend(out, 11, "fay");
            friend(out, 12, "gus");
        });
        // Seeds one entry from ME to 14. The accepted event for 14 below must clear it from the
        // pending list.
        reply(10501, 83, out -> {
            out.writeInt(1);
            out.writeInt(ME);
            out.writeInt(14);
            out.writeUTF("ivy");
            out.writeInt(0);
        });
        // A request from 13 is kept, while 81 about ME itself must not be counted, so exactly one
        // request remains.
        event(80, 13, "hal");
        event(81, ME, "me");
        assertEquals(1, SocialData.getFriendRequests().size());
        assertEquals(13, SocialData.getFriendRequests().get(0).userId);

        // The accepted friend 14 must go to the front of the friend list.
        event(85, 14, "ivy");
        assertEquals(14, SocialData.getInventory().get(0).friendId);
        assertTrue(SocialData.getPendingRequests().isEmpty());
        // Removing 11 from [14, 11, 12] leaves [14, 12].
        event(87, 11, "fay");
        assertEquals("[14, 12]", SocialData.getInventoryIds().toString());

        // Suggests 12 and 15. 12 is already a friend, so only 15 may be listed as a suggestion.
        reply(10501, 89, out -> {
            out.writeInt(2);
            friend(out, 12, "gus");
            friend(out, 15, "jo");
        });
        List<Integer> suggested = new ArrayList<Integer>();
        for (NewFriend f : SocialData.getFriends()) {
            suggested.add(f.userId);
        }
        assertEquals(Collections.singletonList(15), suggested);
    }

    @Test(timeout = 30000)
    public void friendsScreenRefreshesItsRowsAndChatsWithTheOpenFriend() throws Exception {
        reply(10501, 88, out -> {
            out.writeInt(2);
            friend(out, 11, "fay");
            friend(out, 12, "gus");
        });
        FriendsScreen screen = new FriendsScreen(stage);
        // the stand-in's own answer to the screen's 90 (nobody online) lands first
        while (replyLog.find(10501, 90) == null) {
            Thread.sleep(5);
        }
        HeadlessGdx.runPosted();
        reply(10501, 90, out -> {
            out.writeInt(1);
            out.writeInt(11);
            out.writeBoolean(true);
        });
        assertEquals(2, screen.entries.size());
        FriendRequestButton fay = row(screen, 11);
        assertTrue(fay.getFriend().online);

        // Opening friend 11's row makes that chat the open one. A message from 12 must then stay
        // off the panel and show the bubble on 12's row instead.
        click(fay);
        chat(11, "fay", "hello");
        assertTrue(shows(screen.searchPanel, "hello"));
        chat(12, "gus", "psst");
        assertFalse(shows(screen.searchPanel, "psst"));
        assertTrue(row(screen, 12).bubble.isVisible());

        // Sending must echo the text in the panel and clear the input field.
        screen.searchPanel.inputField.setText("hi fay");
        click(buttonWith(screen.searchPanel, SendMessageListener.class));
        assertTrue(shows(screen.searchPanel, "hi fay"));
        assertEquals("", screen.searchPanel.inputField.getText());
    }

    @Test(timeout = 30000)
    public void rankingListsThePlayersAndTheOwnRow() throws Exception {
        // Each row writes the name's length before the name itself, then two ints and two longs.
        reply(10099, 40002, out -> {
            out.writeInt(2);
            for (String name : new String[]{"alice", "bob"}) {
                out.writeInt(name.length());
                out.writeUTF(name);
                out.writeInt(1);
                out.writeInt(3);
                out.writeLong(7);
                out.writeLong(2);
            }
        });
        new RankingPopup((List<PlayerProfile2>) replyLog.find(10099, 40002).result, stage);
        // Two player rows plus the player's own row make three RankPanels.
        assertEquals(3, all(stage.getRoot(), RankPanel.class).size());
        assertTrue(shows(stage.getRoot(), "bob"));
        assertTrue(shows(stage.getRoot(), Localization.get("myrank")));
        assertTrue(shows(stage.getRoot(), "dora"));
    }

    @Test(timeout = 30000)
    public void eventsListTheDescriptionsInTheLanguage() throws Exception {
        reply(18888, 9999, out -> {
            out.writeInt(1);
            out.writeInt(5);
            out.writeInt(1);
            out.writeInt(1);
            // Two descriptions are written, and the popup must show the first of them.
            out.writeUTF("Double KEN weekend");
            out.writeUTF("Cuoi tuan KEN gap doi");
            out.writeLong(0);
            out.writeLong(0);
        });
        new EventPopup(ProgressManager.getEvents(), stage);
        assertTrue(shows(stage.getRoot(), "Double KEN weekend"));
    }

    @Test(timeout = 30000)
    public void challengingAFriendWaitsForTheMatchAndInvitesAreAnswered() throws Exception {
        // The second tab challenges friend 11 and must leave a dialog whose callback is a
        // CloseCallback.
        InviteModeScreen modes = new InviteModeScreen(stage, 11);
        click(buttonWith(modes, SecondTabListener.class));
        assertTrue(GameUtils.currentDialog.callback instanceof CloseCallback);

        // An invite from 13 with the value 2. The assertion below ties that 2 to the mode name
        // "EXPERT".
        reply(10001, 18099, out -> {
            out.writeInt(1);
            out.writeInt(13);
            out.writeUTF("hal");
            out.writeInt(2);
        });
        new InviteDialog((PlayerProfile2) replyLog.find(10001, 18099).result, "", stage);
        assertTrue(shows(stage.getRoot(), GameUtils.replacePlaceholders(Localization.get("recieveinvite"), "EXPERT", "hal")));
    }

    // ------------------------------------------------------------------ helpers

    private static void friend(DataOutputStream out, int id, String name) throws IOException {
        // Writes id, name, then id % 9 as the third field: friend 11 gets 2 and friend 12 gets 3.
        out.writeInt(id);
        out.writeUTF(name);
        out.writeInt(id % 9);
    }

    /** A friend event pushed by the server (80/81 request, 85 accepted, 86 rejected, 87 removed). */
    private static void event(int code, int id, String name) throws IOException {
        // Event bodies start with true, followed by the friend fields.
        reply(10501, code, out -> {
            out.writeBoolean(true);
            friend(out, id, name);
        });
    }

    private static void chat(int from, String name, String text) throws IOException {
        // Writes the chat fields in order: true, the sender, ME as the receiver, the sender's
        // name, 0, the current time and the text.
        reply(99999, 113, out -> {
            out.writeBoolean(true);
            out.writeInt(from);
            out.writeInt(ME);
            out.writeUTF(name);
            out.writeInt(0);
            out.writeLong(System.currentTimeMillis());
            out.writeUTF(text);
        });
    }

    /**
     * Returns null when no row in friendTable has that friendId.
     */
    private static FriendRequestButton row(FriendsScreen screen, int friendId) {
        for (FriendRequestButton b : all(screen.friendTable, FriendRequestButton.class)) {
            if (b.getFriend().friendId == friendId) {
                return b;
            }
        }
        return null;
    }
}
