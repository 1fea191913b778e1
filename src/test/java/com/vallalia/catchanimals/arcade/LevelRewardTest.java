/*
 * Plays level 1 twice online against the class rule's server and checks the KEN balance and the
 * experience it credits. A ReplyLog is added to the dispatcher, an account is registered and
 * logged in, and the starting balance is read from an item-use reply. Level 1 is then won twice
 * with LevelPlayTest's helpers. Every send is followed by reply(), which waits in the log for a
 * given code and param. The log is removed in finally so its replies do not reach later tests.
 */
package com.vallalia.catchanimals.arcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.ReplyLog;
import com.vallalia.catchanimals.StandInRule;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.network.model.PlayerProfile;
import com.vallalia.progress.ProgressManager;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * A level won online, as the level screen drives ArcadeManager, against the stand-in: the upload
 * credits the KEN the result window showed (the balance push the main menu shows) and the
 * experience the stats then report; the same tier again credits no KEN.
 */
public class LevelRewardTest {

    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    private final ReplyLog replyLog = new ReplyLog();

    @Test(timeout = 30000)
    public void aLevelWonOnlineCreditsItsResultsKenOncePerTierAndItsExperience() throws Exception {
        HeadlessGdx.session("level-reward", standIn.port);
        MessageDispatcher.getInstance().addListener(replyLog);
        try {
            assertTrue(ServerClient.getInstance().sendSessionLogin());
            ServerClient.sendRankingEntry("lena", "secret", "lena@example.com");
            reply(10011, 39);
            ServerClient.sendAccountLogin("lena", GameUtils.md5("secret"));
            int id = ((PlayerProfile) reply(10011, 29).result).id;
            Session2.account = new Account();
            Session2.account.username = "lena";
            ProgressManager.trainingRecord = new PlayerTrainingRecord();
            ServerClient.sendItemUse(id);
            // The balance is carried in the profile's lastSeen field, which the later checks
            // compare against.
            long ken = ((PlayerProfile) reply(13001, 91).result).lastSeen;

            BoardSnapshot first = winLevelOne();
            assertTrue(first.bonus > 0);
            // The first win raises the balance by exactly the bonus the result showed.
            assertEquals(ken + first.bonus, Session2.serverInfo.lastSeen);
            BoardSnapshot again = winLevelOne();
            // A second win at the same tier has bonus 0 and leaves the balance as it was.
            assertEquals(0, again.bonus);
            assertEquals(ken + first.bonus, Session2.serverInfo.lastSeen);

            ServerClient.sendCollectReward(id);
            // The experience reported equals the sum of both rounds' timeLeft.
            assertEquals(first.timeLeft + again.timeLeft, ((PlayerProfile) reply(10099, 40000).result).experience);
        } finally {
            MessageDispatcher.getInstance().removeListener(replyLog);
        }
    }

    /** Level 1 with one animal caught in the own pen; its result once the upload is credited. */
    private BoardSnapshot winLevelOne() throws Exception {
        // Clearing the log first makes the wait for 13001/911 below see this round's upload
        // answer, not the previous round's.
        replyLog.replies.clear();
        // A new LevelPlayTest gives a fresh Board; its arcade field is the same singleton, and the
        // training record is not reset, so the second win finds the first one's record.
        LevelPlayTest level = new LevelPlayTest();
        level.play(1);
        level.arcade.update(4);
        level.capture(level.me.spawned.get(0), true);
        level.arcade.update(level.arcade.getCurrentLevel().totalTime + 5);
        assertTrue(level.arcade.qualifiesForRecord(level.me.result.score));
        reply(13001, 911);
        return level.me.result;
    }

    private TaskSlot reply(int type, int param) throws InterruptedException {
        TaskSlot slot;
        // Polls every 10 ms with no limit of its own; the test's 30-second timeout ends a wait
        // that never succeeds.
        while ((slot = replyLog.find(type, param)) == null) {
            Thread.sleep(10);
        }
        return slot;
    }
}
