/*
 * Checks ArcadeManager's scoring on level 4, which is started before each test with the player's
 * Board as listener after LevelPlayTest's offline set-up. Animals are spawned onto the player's
 * board and then landed by reporting a CounterRecord whose amount names the pen: the session's
 * server id for the own pen, -1 for any other. The manager and the bot board come from the
 * singleton, so every test in the class shares them.
 */
package com.vallalia.catchanimals.arcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.network.model.CounterRecord;
import com.vallalia.network.model.RecordsOffline;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The scoring rules behind a level: which pen an animal lands in, streaks, the fire lock that
 * throws predators back, the win threshold and the rank tiers.
 */
public class ArcadeRulesTest {

    ArcadeManager arcade = ArcadeManager.getInstance();
    LevelPlayTest.Board me = new LevelPlayTest.Board();
    BotBoard bot = (BotBoard) arcade.getBotBoard();

    @Before
    public void level() throws Exception {
        // LevelPlayTest's @BeforeClass method does not run for this class, so it is called here by
        // hand, once before each test.
        LevelPlayTest.offline();
        arcade.setLevel(4);
        arcade.setListener(me);
        arcade.start();
    }

    Animal spawn(int type) {
        Animal a = AnimalFactory.create(type);
        me.addAnimal(a);
        return a;
    }

    void land(Animal a, boolean ownPen) {
        CounterRecord record = new CounterRecord();
        record.code = a.getId();
        // -1 matches no player's pen, which the tests count as a wrong pen.
        record.amount = ownPen ? Session2.serverInfo.id : -1;
        record.index = a.getType();
        arcade.reportResults(me, Arrays.asList(record));
    }

    @Test
    public void sameKindInARowScoresMoreAndAWrongPenCosts() {
        land(spawn(1), true);
        land(spawn(1), true);
        land(spawn(1), true);
        // A streak of one kind pays one coin more each time: 3, then 4, then 5, for 12 in all.
        assertEquals(3 + 4 + 5, me.getCoins());
        land(spawn(2), true); // another kind breaks the streak
        assertEquals(12 + 3, me.getCoins());
        Animal strayed = spawn(2);
        land(strayed, false);
        // A wrong pen costs 3 coins, from 15 down to 12, and the animal stays uncaught.
        assertEquals(15 - 3, me.getCoins());
        assertFalse(strayed.isCaught());
        land(spawn(5), true); // a peacock
        assertEquals(12 + 10, me.getCoins());
    }

    @Test
    public void predatorsInTheBotsPenCostTheBotUnlessItsLaneIsOnFire() {
        bot.setCoins(10);
        Animal wolf = spawn(7);
        Animal lion = spawn(8);
        land(wolf, false);
        land(lion, false);
        // A wolf (type 7) costs the bot 1 and a lion (type 8) costs it 2, taking it from 10 to 7,
        // while the player's coins stay at 0; the lion stays among the bot's animals.
        assertEquals(10 - 1 - 2, bot.getCoins());
        assertEquals(0, me.getCoins());
        assertTrue(bot.getAnimals().containsKey(lion.getId()));

        // the bot's fire locks its lane: the next predator comes back at the player
        arcade.spawnItem(bot, ItemFactory.createItem(131), me, 0);
        Animal thrown = spawn(7);
        land(thrown, false);
        assertEquals(Arrays.asList(thrown), me.thrownBack);
        // The wolf thrown back cost the bot nothing, so its coins stay at 7.
        assertEquals(7, bot.getCoins());
    }

    @Test
    public void aPointsLevelIsWonAtItsThresholdABotRaceByTyingTheBot() {
        int points = arcade.getCurrentLevel().points;
        assertTrue(points > 0);
        // A score qualifies from the level's points upward, so points minus one just misses.
        assertTrue(arcade.qualifiesForRecord(points));
        assertFalse(arcade.qualifiesForRecord(points - 1));
        arcade.setLevel(9);
        // Level 9 compares with the bot's coins instead: 20 ties the bot and qualifies, 19 does
        // not.
        bot.setCoins(20);
        assertTrue(arcade.qualifiesForRecord(20));
        assertFalse(arcade.qualifiesForRecord(19));
    }

    @Test
    public void ranksFollowTheLevelsTiers() {
        // level 1: 15, 12, 9, 6, 3 points for tiers 0 to 4; lower scores still rank 4
        assertEquals(0, BonusTable.tierOf(1, 15, 0));
        // 11 lies between the 12 and 9 thresholds, so it takes tier 2, the best tier whose points
        // it reaches.
        assertEquals(2, BonusTable.tierOf(1, 11, 0));
        assertEquals(4, BonusTable.tierOf(1, 1, 0));
        // level 9 races the bot: the lead counts
        assertEquals(0, BonusTable.tierOf(9, 60, 20));
        // The third argument is the bot's coins: 60 against 20 reaches tier 0, while 30 against 20
        // reaches only tier 3.
        assertEquals(3, BonusTable.tierOf(9, 30, 20));
        // levels past the table use its last row
        assertEquals(BonusTable.tierOf(36, 640, 0), BonusTable.tierOf(99, 640, 0));
        // the bonus pays only the tiers gained over the stored record
        RecordsOffline best = rec(1, 9);
        // A record of 9 is tier 2 and 15 is tier 0, so only tiers 1 and 0 pay, 20 and 25; 6 is
        // below the record and pays 0; with no record every tier from 4 to 0 pays, 5 + 10 + 15 +
        // 20 + 25 = 75.
        assertEquals(25 + 20, BonusTable.bonusBetween(rec(1, 15), best));
        assertEquals(0, BonusTable.bonusBetween(rec(1, 6), best));
        assertEquals(25 + 20 + 15 + 10 + 5, BonusTable.bonusBetween(rec(1, 15), null));
    }

    static RecordsOffline rec(int level, int score) {
        RecordsOffline r = new RecordsOffline();
        r.level = level;
        r.score = score;
        return r;
    }
}
