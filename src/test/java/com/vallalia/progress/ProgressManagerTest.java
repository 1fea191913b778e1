/*
 * Checks, through ProgressManager and LevelProgress, that won levels survive a simulated restart.
 * Each test starts from a new temporary directory handed to LevelPlayTest.files, a new account
 * named player and no record in memory. It then adds records with addRecord and reads them back
 * after restart clears trainingRecord and calls loadRecord. The expectations are these: the
 * unlocked count is the highest won level plus one, a replay keeps the best score, level 100 stays
 * out of the record, and each username has its own record.
 */
package com.vallalia.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vallalia.catchanimals.arcade.LevelPlayTest;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.core.data.LevelProgress;
import com.vallalia.network.model.RecordsOffline;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * The level record: saved locally after a won level, read back on the next start, and what the
 * level map unlocks from it.
 */
public class ProgressManagerTest {

    @Before
    public void freshStart() throws Exception {
        // A new, empty temporary directory for each test, handed to LevelPlayTest.files before any
        // record is read or written.
        LevelPlayTest.files(Files.createTempDirectory("game-record").toFile());
        Session2.account = new Account();
        Session2.account.username = "player";
        // Cleared so that the first restart() starts with nothing in memory.
        ProgressManager.trainingRecord = null;
    }

    static RecordsOffline record(int level, int score) {
        RecordsOffline r = new RecordsOffline();
        r.level = level;
        r.score = score;
        return r;
    }

    /** The game's next start: nothing in memory, the record file is read. */
    static void restart() {
        // Dropping the in-memory record first makes everything read afterwards depend on what
        // loadRecord finds for the current account.
        ProgressManager.trainingRecord = null;
        ProgressManager.loadRecord();
    }

    @Test
    public void aWonLevelStaysUnlockedAfterARestart() {
        restart();
        // A new account with nothing won has exactly one level open.
        assertEquals(1, LevelProgress.getUnlockedLevelCount());
        ProgressManager.addRecord(record(1, 12));
        ProgressManager.addRecord(record(2, 30));
        // Winning levels 1 and 2 opens level 3, so the count is the highest won level plus one.
        assertEquals(3, LevelProgress.getUnlockedLevelCount());

        restart();
        assertEquals(3, LevelProgress.getUnlockedLevelCount());
        // The 12 comes back after trainingRecord was cleared, so it was reloaded rather than kept
        // in memory.
        assertEquals(12, LevelProgress.getLevelRecord(1).score);
        // a level never won shows no tier
        assertEquals(0, LevelProgress.getLevelRecord(3).level);
    }

    @Test
    public void aReplayKeepsTheBestScoreAndTheTutorialIsNotRecorded() {
        restart();
        ProgressManager.addRecord(record(1, 12));
        // The replay's 8 is below the 12 already stored, so level 1 must still show 12 after the
        // restart.
        ProgressManager.addRecord(record(1, 8));
        // Level 100, the tutorial by this test's name, must leave no record and must not raise the
        // unlocked count, which stays 2 because only level 1 was won.
        ProgressManager.addRecord(record(100, 13));
        restart();
        assertEquals(12, LevelProgress.getLevelRecord(1).score);
        assertNull(ProgressManager.trainingRecord.findRecord(100));
        assertEquals(2, LevelProgress.getUnlockedLevelCount());
    }

    @Test
    public void eachAccountHasItsOwnRecord() {
        restart();
        ProgressManager.addRecord(record(1, 12));
        // Only the username changes before the restart, and the result must be one unlocked level,
        // as at a fresh start.
        Session2.account.username = "someone else";
        restart();
        assertEquals(1, LevelProgress.getUnlockedLevelCount());
    }
}
