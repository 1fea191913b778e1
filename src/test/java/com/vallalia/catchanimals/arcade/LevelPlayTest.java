/*
 * Drives ArcadeManager the way the game screens do, with a Board subclass of ArcadeSession that
 * collects every callback into lists the tests read. offline() sets static Gdx and session state
 * once per class: a proxied LwjglFiles that saves under a temporary directory, a Platform proxy
 * answering false or null, and a logged-out session with server id 7. Each test gets a fresh
 * PlayerTrainingRecord; play then loads and starts a level, update(tick) advances the round and
 * capture reports pen landings as CounterRecords. Other tests in the package reuse Board, offline,
 * files, play and capture.
 */
package com.vallalia.catchanimals.arcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.Platform;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.network.model.CounterRecord;
import com.vallalia.network.model.PlayerProfile;
import com.vallalia.progress.ProgressManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A level against the bot as the game screens drive ArcadeManager: the level file is loaded,
 * timeline spawns reach the player's board, pen captures come back as counter records, the bot
 * earns and fires its items, and the end of the round reports the result.
 */
public class LevelPlayTest {

    /**
     * The session's server id: records aimed at the player carry it as target, and a capture in
     * the own pen reports it as amount.
     */
    static final int ME = 7;

    /** The player's lane as the screens' session adapters see it. */
    static final class Board extends ArcadeSession {
        /**
         * Set through onReward when the level starts; its durationSeconds is checked against the
         * level's totalTime.
         */
        LevelSettings settings;
        BoardSnapshot result;
        final List<Animal> spawned = new ArrayList<Animal>();
        final List<SpawnRecord> hits = new ArrayList<SpawnRecord>();
        final List<SpawnRecord> cured = new ArrayList<SpawnRecord>();
        final List<SpawnRecord> cooled = new ArrayList<SpawnRecord>();
        final List<Animal> thrownBack = new ArrayList<Animal>();

        /**
         * The animals handed over at round end are collected in thrownBack, which the rules test
         * reads for predators sent back to the player.
         */
        @Override public void onRoundEnd(int level, int points, List<Animal> animals) { thrownBack.addAll(animals); }
        @Override public void onBonus(BoardSnapshot data) { result = data; }
        @Override public void onReward(LevelSettings reward) { settings = reward; }
        @Override public void onAnimalCaught(SpawnRecord record) { hits.add(record); }
        /**
         * Each reported list is appended, so spawned grows with every timeline step and keeps
         * caught animals as well.
         */
        @Override public void onAnimalsChanged(List<Animal> animals) { spawned.addAll(animals); }
        @Override public void onAnimalEscaped(SpawnRecord record) { cured.add(record); }
        @Override public void onAnimalFlee(SpawnRecord record) { cooled.add(record); }

        Animal first(int type) {
            // Returns the first uncaught animal of the type, or null; skipping caught ones means a
            // second call finds a fresh animal.
            for (Animal a : spawned) if (a.getType() == type && !a.isCaught()) return a;
            return null;
        }
    }

    ArcadeManager arcade = ArcadeManager.getInstance();
    Board me = new Board();

    @BeforeClass
    public static void offline() throws Exception {
        files(Files.createTempDirectory("game-test").toFile());
        // Boolean platform calls answer false and every other call answers null, so no platform
        // behaviour runs during these tests.
        GameApp.platform = HeadlessGdx.proxy(Platform.class, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        Session2.loggedIn = false;
        Session2.serverInfo = new PlayerProfile();
        Session2.serverInfo.id = ME;
        Session2.account = new Account();
        Session2.account.username = "gametest";
    }

    /** The desktop's files (internal ones from the classpath), saving under storage; no natives. */
    public static void files(final File storage) {
        final LwjglFiles files = new LwjglFiles();
        // Everything except getExternalStoragePath goes to the real desktop files; that call
        // returns the temporary directory with a trailing slash, so saved files land under it.
        Gdx.files = HeadlessGdx.proxy(com.badlogic.gdx.Files.class, (p, m, a) ->
                m.getName().equals("getExternalStoragePath") ? storage.getAbsolutePath() + "/" : m.invoke(files, a));
    }

    @Before
    public void freshRecord() {
        // A fresh record per test keeps a win from one test out of the next test's findRecord and
        // updateCurrentLevel checks.
        ProgressManager.trainingRecord = new PlayerTrainingRecord();
    }

    /** Loads and starts a level the way GameScreen.show does. */
    void play(int level) {
        // Same order as the screen: level, then listener, then start; start already reports the
        // reward to the listener, which the capture test reads straight after play.
        arcade.setLevel(level);
        arcade.setListener(me);
        arcade.start();
    }

    void capture(Animal animal, boolean ownPen) {
        CounterRecord record = new CounterRecord();
        record.code = animal.getId();
        record.amount = ownPen ? Session2.serverInfo.id : -1;
        record.index = animal.getType();
        arcade.reportResults(me, Arrays.asList(record));
    }

    @Test
    public void everyLevelAndItsItemsLoad() {
        for (int level : levelIds()) {
            LevelConfig config = arcade.loadLevel(level);
            // Passes only when loadLevel also made the returned config the current level.
            assertEquals(level, arcade.getCurrentLevel() == config ? level : -1);
            assertTrue("level " + level, config.totalTime > 0);
            assertNotNull("level " + level, config.timeline.getAnimalsAt(0));
            // Every level from 4 upward, level 100 included, has a boss, and levels 1 to 3 do not.
            assertEquals(level >= 4, config.hasBoss);
            for (int item : config.items) {
                assertNotNull("item " + item, ItemMetaRepository.getInstance().getMeta(item));
                assertNotNull("icons of " + item, AnimalUnlocks.getStageIds(item));
            }
        }
        assertTrue(AnimalUnlocks.isBonusStage(1000));
        assertFalse(AnimalUnlocks.isInProgress(1000));
        assertEquals(2, ItemMetaRepository.getInstance().getMeta(121).status);
        // later worlds run longer and ask for more
        assertTrue(arcade.loadLevel(36).totalTime > arcade.loadLevel(1).totalTime);
        assertTrue(arcade.loadLevel(36).points > arcade.loadLevel(10).points);
    }

    static List<Integer> levelIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 1; i <= 36; i++) ids.add(i);
        ids.add(100);
        return ids;
    }

    @Test
    public void capturesScoreAndPredatorsCostThenTheRoundEnds() {
        play(3);
        assertEquals(arcade.getCurrentLevel().totalTime + 4, me.settings.durationSeconds);
        arcade.update(13); // processes the timeline at second 9: farm animals and a wolf
        Animal wolf = me.first(7);
        assertNotNull(wolf);
        int score = 0;
        // Iterates over a copy so the loop is unaffected if spawned grows while captures are
        // reported.
        for (Animal a : new ArrayList<Animal>(me.spawned)) {
            // Types below 7 are the farm animals; the wolf, type 7, is kept for the predator
            // check.
            if (a.getType() < 7) {
                capture(a, true);
                assertTrue(me.getCoins() > score);
                score = me.getCoins();
            }
        }
        assertTrue(score >= 3);
        capture(wolf, true);
        // A predator in the own pen costs its max hits, and the score never goes below zero.
        assertEquals(Math.max(0, score - wolf.getMaxHits()), me.getCoins());
        assertTrue(wolf.isCaught());
        // the wolf comes back five processed ticks later
        assertNotNull(me.hitsFor(9 + 5));

        // One tick past the reported duration of totalTime + 4, so the round has surely ended.
        int end = arcade.getCurrentLevel().totalTime + 5;
        arcade.update(end);
        assertFalse(arcade.isRunning());
        BoardSnapshot result = me.result;
        assertEquals(me.getCoins(), result.score);
        // The combo is the rank tier of the final score against the bot's coins.
        assertEquals(BonusTable.tierOf(3, result.score, arcade.getBotBoard().getCoins()), result.combo);
        boolean won = arcade.qualifiesForRecord(result.score);
        // A record is stored exactly when the score qualifies.
        assertEquals(won, ProgressManager.trainingRecord.findRecord(3) != null);
    }

    @Test
    public void theBotEarnsFiresItsItemAndTheAntidoteCuresIt() {
        play(9); // bot race: the bot earns boss points every second and fires frost from second 10
        int coins = 0;
        // Ticks 4 to 14 cover the bot's first frost at second 10, and the bot's coins must never
        // drop across them.
        for (int tick = 4; tick <= 14; tick++) {
            arcade.update(tick);
            assertTrue(arcade.getBotBoard().getCoins() >= coins);
            coins = arcade.getBotBoard().getCoins();
        }
        assertTrue(coins >= 10);
        assertEquals(1, me.hits.size());
        SpawnRecord frost = me.hits.get(0);
        // The frost targets the player, whose id is 7.
        assertEquals(ME, frost.getTargetId());
        assertTrue(AnimalUnlocks.isInProgress(frost.getItem().getItemId()));

        ArcadeItem card = arcade.getCards().get(0);
        assertEquals(1000, card.getItemId());
        // Plays the first card, item 1000, by its uid at time 10; this cures the frost and comes
        // back as a new hit whose source is the player.
        arcade.submitChoice(me, arcade.getOption((int) card.getUid()), arcade.getSettings(), 10);
        assertEquals(Arrays.asList(frost), me.cured);
        assertEquals(ME, me.hits.get(1).getSourceId());
        // the card cools down for the antidote's minTriggerTime
        arcade.update(25);
        assertTrue(me.cooled.contains(me.hits.get(1)));
    }

    @Test
    public void aWonRoundUnlocksTheNextLevel() {
        play(1);
        arcade.update(4);
        // Catches the first uncaught animal of the first spawned type, which is enough to win
        // level 1.
        capture(me.first(me.spawned.get(0).getType()), true);
        arcade.update(arcade.getCurrentLevel().totalTime + 5);
        assertTrue(arcade.qualifiesForRecord(me.result.score));
        // Winning level 1 moves the current level on to 2.
        assertEquals(2, ProgressManager.trainingRecord.updateCurrentLevel());
        assertEquals(me.result.score, ProgressManager.trainingRecord.findRecord(1).score);
    }

    @Test
    public void theTutorialOpensFourPhasesBeforeTheBotsFrostAndIsNeverRecorded() {
        play(100);
        List<Integer> phases = new ArrayList<Integer>();
        // Ticks 4 to totalTime + 4 cover the whole round; a phase is noted whenever an update adds
        // animals, by the type of the first one added.
        for (int tick = 4; tick <= arcade.getCurrentLevel().totalTime + 4; tick++) {
            int before = me.spawned.size();
            arcade.update(tick);
            if (me.spawned.size() > before) phases.add(me.spawned.get(before).getType());
        }
        assertEquals(Arrays.asList(1, 7, 5, 8), phases);
        assertEquals(1, me.hits.size());
        assertTrue(AnimalUnlocks.isStatus2(me.hits.get(0).getItem().getItemId()));
        arcade.update(arcade.getCurrentLevel().totalTime + 5);
        assertNotNull(me.result);
        // Level 100 reports a result but never stores a record.
        assertNull(ProgressManager.trainingRecord.findRecord(100));
    }
}
