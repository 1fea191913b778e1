/*
 * Runs a two-board match as a lazily created singleton. loadLevel reads a level JSON into
 * currentLevel, setPlayerBoard registers the human board, and start builds the item lists, resets
 * both boards and sets running. Each accepted update processes one epoch four ticks behind the
 * incoming tick: it spawns timeline and delayed animals on both boards, advances retries, expires
 * item records and steps the bot board. applyServerItems acts only while running, and spawnItem
 * puts one record into both the active and pending lists so the two expire on separate clocks.
 * Once the tick passes limitTick, update flushes all records, settles stage, bonus, timer and the
 * saved record, and stops.
 */
package com.vallalia.catchanimals.arcade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.OrderedMap;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.network.model.CounterRecord;
import com.vallalia.network.model.RecordsOffline;
import com.vallalia.progress.ProgressManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Central manager for arcade match orchestration.
 *
 * <p>Owns two simulation lanes:
 * <ul>
 *   <li>Player lane {@code playerBoard}: human-controlled gameplay and server round callbacks.</li>
 *   <li>Boss lane {@code botBoard}: mirrored timeline spawns + autonomous boss logic.</li>
 * </ul>
 *
 * <ol>
 *   <li>Per-tick gameplay entrypoint is {@link #update(int)}.</li>
 *   <li>Shared conflict resolver is {@link #applyServerItems(ArcadeSession, java.util.List)}.</li>
 *   <li>Boss spawn logic is {@link BotBoard#setLastAnimal(int)}.</li>
 * </ol>
 */
public final class ArcadeManager
{
    /** Lazy singleton instance. */
    private static ArcadeManager p_instance = null;

    private List<LevelConfig> levelList               = new ArrayList<LevelConfig>();
    /** Raw map/config blob loaded from `level/Level_N.txt`. */
    private OrderedMap<Object, Object>  levelConfig   = null;
    /** Index of currently loaded level, or -1 when none loaded. */
    private int currentLevelIndex                     = -1;
    /** Typed snapshot of active level metadata. */
    private LevelConfig currentLevel                  = null;
    private Map<Integer, Integer> itemCounts          = null;
    /** Active spawn records tracked across both boards. */
    private List<SpawnRecord> activeSpawns            = Collections.synchronizedList(new ArrayList<SpawnRecord>());
    /** Pending spawn records waiting to be consumed. */
    private List<SpawnRecord> pendingSpawns           = Collections.synchronizedList(new ArrayList<SpawnRecord>());
    /** Runtime item inventory available to mechanics. */
    private List<ArcadeItem> availableItems           = Collections.synchronizedList(new ArrayList<ArcadeItem>());
    /** Items listed by the current level. */
    private List<ArcadeItem> boardItems               = Collections.synchronizedList(new ArrayList<ArcadeItem>());
    /** Player-facing gameplay lane state. */
    private ArcadeSession playerBoard                      = null;
    /** Boss lane gameplay state. */
    private ArcadeSession botBoard                         = new BotBoard();
    private ArcadeSession activeBoard                  = null;
    /** Tick after which the run ends. */
    private int limitTick                             = 0;
    /** High-level simulation running flag. */
    private boolean running                           = false;
    /** Current accepted integer game tick. */
    private int tick                                  = -1;

    /**
     * Private constructor for singleton lifecycle.
     */
    private ArcadeManager()
    {
    }

    /**
     * Returns singleton instance and initializes it on first request.
     */
    public static ArcadeManager getInstance()
    {
        // The first call creates the instance and every later call returns that same object, so
        // all boards and screens share one match state.
        if (p_instance == null)
        {
            p_instance = new ArcadeManager();
        }

        return p_instance;
    }

    /**
     * Loads and parses one level file by numeric id.
     *
     * <p>Level files are JSON blobs loaded through libGDX {@code Json}.
     */
    public final LevelConfig loadLevel(int level)
    {
        // The index and raw config are cleared before reading, so a read or parse failure leaves
        // currentLevelIndex at -1 and levelConfig null. currentLevel keeps whatever the previous
        // successful load set.
        currentLevelIndex = -1;
        Json json   = new Json();
        levelConfig = null;

        // With '/' as the separator, level 3 resolves to the internal file level/Level_3.txt.
        String filename = "level" + File.separator + "Level_" + level + ".txt";

        // The parsed JsonValue tree is turned into raw maps. Errors thrown while reading or parsing are
        // outside the try and reach the caller.
        levelConfig  = (OrderedMap<Object, Object>) ConfigValues.toMap(new JsonReader().parse(Gdx.files.internal(filename)));

        // Only LevelConfig construction is caught. On failure the stack trace is printed,
        // currentLevelIndex stays -1 and the method falls through to return the earlier
        // currentLevel, or null if none was ever built.
        try
        {
            currentLevel = new LevelConfig(levelConfig);
            currentLevelIndex = level;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return currentLevel;
    }

    public final LevelConfig getCurrentLevel()
    {
        return currentLevel;
    }

    /**
     * Matches the argument against each item's uid, not its item id, and returns the first hit or
     * null. The size check only short-circuits, because the loop would also return null on an
     * empty list.
     */
    public final ArcadeItem findItem(int item_id)
    {
        if (availableItems.size() == 0)
        {
            return null;
        }

        for (ArcadeItem item : availableItems)
        {
            if (item.getUid() == item_id)
            {
                return item;
            }
        }

        return null;
    }
    /**
     * Hands out the live synchronized list rather than a copy; start() clears and refills it, so
     * callers see that change.
     */
    public final List<ArcadeItem> getAvailableItems()
    {
        return availableItems;
    }

    public final List<ArcadeItem> getBoardItems()
    {
        return boardItems;
    }

    public final ArcadeSession getPlayerBoard()
    {
        return playerBoard;
    }

    public final void setPlayerBoard(ArcadeSession board)
    {
        playerBoard = board;
        // The server id becomes this board's ball level. spawnItem records it as the source or
        // target id, selectBoard routes any id above 0 here, and applyServerItems passes it to the
        // outcome calculation.
        playerBoard.setBallLevel(Session2.serverInfo.id);
    }

    public final ArcadeSession getBotBoard()
    {
        return botBoard;
    }

    public final boolean isRunning()
    {
        return running;
    }

    /**
     * Always two entries, player first and bot second. The player entry is null until
     * setPlayerBoard runs, which is why the loops below skip nulls.
     */
    private List<ArcadeSession> getBoards()
    {
        List<ArcadeSession> tmp_boards = new ArrayList<ArcadeSession>();
        tmp_boards.add(playerBoard);
        tmp_boards.add(botBoard);
        return tmp_boards;
    }

    private void tickBoards(int tick)
    {
        for (ArcadeSession board : getBoards())
        {
            if (board != null)
            {
                board.matchesRetryTurn(tick);
            }
        }
    }

    /**
     * Only items that pass isStatus3 locked a board in spawnItem, so only those are unlocked here.
     * The board comes from the record's source id: -1 (the bot's ball level) goes to the bot
     * board, and a positive id goes to the player board.
     */
    private void releaseSpawn(SpawnRecord spawn)
    {
        ArcadeItem item = spawn.getItem();
        if (AnimalUnlocks.isStatus3(item.getItemId()))
        {
            ArcadeSession target = selectBoard(spawn.getSourceId());
            if (target != null)
            {
                target.setLocked(false);
            }
        }
    }

    /**
     * Any id of 0 or below maps to the bot board and everything else to the player board. For
     * example, -1 selects the bot board and 7 selects the player board.
     */
    private ArcadeSession selectBoard(int target_id)
    {
        if (target_id <= 0)
        {
            return botBoard;
        }
        return playerBoard;
    }

    /**
     * Walks backwards so that removing index i never shifts an element that has not been checked
     * yet. Removal happens before the notifications, so a failing handler still drops the record,
     * and its exception is discarded.
     */
    private void expirePendingSpawns(int tick)
    {
        for (int i = pendingSpawns.size() - 1; i >= 0; i--)
        {
            SpawnRecord spawn = pendingSpawns.get(i);
            // isExpired compares against minTriggerTime. For an item stamped at epoch 10
            // (nextTrigger 10000) with minTriggerTime 3000, epoch 13 gives 3000, which is not
            // greater, and epoch 14 gives 4000, which expires it.
            if (spawn.isExpired(tick))
            {
                try
                {
                    pendingSpawns.remove(i);
                    playerBoard.onAnimalFlee(spawn);
                    botBoard.onAnimalFlee(spawn);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Uses the longer effectDuration clock. Because the same record also sits in pendingSpawns, it
     * produces one flee callback and, separately, one escaped callback.
     */
    private void expireActiveSpawns(int tick)
    {
        for (int i = activeSpawns.size() - 1; i >= 0; i--)
        {
            SpawnRecord spawn = activeSpawns.get(i);
            if (spawn.isExpiredLate(tick))
            {
                try
                {
                    // The board is unlocked before the record leaves the list, so a status3 lock
                    // ends in the same step as its effect.
                    releaseSpawn(spawn);
                    activeSpawns.remove(i);
                    playerBoard.onAnimalEscaped(spawn);
                    botBoard.onAnimalEscaped(spawn);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Advances one simulation tick.
     *
     * <p>Per-tick sequence:
     * <ol>
     *   <li>Guard running state.</li>
     *   <li>If tick crosses max session duration, end and emit reward/finalize stats.</li>
     *   <li>Otherwise spawn animals for due timeline marks on both boards.</li>
     *   <li>Advance board-side retries and expire stale spawns.</li>
     * </ol>
     */
    public final void update(int tick)
    {
        try
        {
            if (!running)
            {
                return;
            }

            // limitTick is totalTime + 4. For totalTime 60, incoming tick 64 still processes epoch
            // 60, and tick 65 enters this end branch.
            if (tick > limitTick)
            {
                // Flushes every remaining active record as escaped, unlocking locked boards.
                // Per-record errors are printed and the loop continues.
                for (int i = activeSpawns.size() - 1; i >= 0; i--)
                {
                    SpawnRecord spawn = activeSpawns.get(i);
                    try
                    {
                        releaseSpawn(spawn);
                        activeSpawns.remove(i);
                        playerBoard.onAnimalEscaped(spawn);
                        botBoard.onAnimalEscaped(spawn);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }


                // Then every still-pending record is reported as fled, in the same backward order.
                for (int i = pendingSpawns.size() - 1; i >= 0; i--)
                {
                    SpawnRecord spawn = pendingSpawns.get(i);
                    try
                    {
                        pendingSpawns.remove(i);
                        playerBoard.onAnimalFlee(spawn);
                        botBoard.onAnimalFlee(spawn);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }


                List<ArcadeSession> boards = getBoards();
                int level_id = currentLevelIndex;

                // getBoards always returns two entries, so this block always runs, with a as the
                // player board and b as the bot board. Stage, bonus and timer are derived from the
                // level id and both coin totals; the bonus compares this run with the stored
                // training record for the level.
                if (boards.size() > 0)
                {
                    ArcadeSession a = boards.get(0);
                    ArcadeSession b = boards.get(1);


                    a.setStage(BonusTable.tierOf(level_id, a.getCoins(), b.getCoins()));
                    RecordsOffline rec_off = ProgressManager.trainingRecord.getRecord(level_id);
                    RecordsOffline cur_ro  = new RecordsOffline();
                    cur_ro.level = level_id;
                    cur_ro.score = a.getCoins();
                    cur_ro.boss = b.getCoins();
                    a.setBonus(BonusTable.bonusBetween(cur_ro, rec_off));
                    a.setTimer(BonusTable.costFor(level_id, a.getCoins(), b.getCoins()));
                }

                // A qualifying score is stored locally. It is also sent to the server only when
                // the platform is online, a user is logged in and the level id is not 100.
                if (qualifiesForRecord(playerBoard.getCoins()))
                {
                    RecordsOffline rec_off = new RecordsOffline();
                    rec_off.level = currentLevelIndex;
                    rec_off.score = playerBoard.getCoins();
                    rec_off.boss = botBoard.getCoins();
                    ProgressManager.addRecord(rec_off);

                    if (GameApp.platform.isOnline() && Session2.loggedIn && rec_off.level != 100)
                    {
                        ServerClient.getInstance();
                        ServerClient.sendOfflineRecord(rec_off);
                    }
                }


                // Offline or non-qualifying runs overwrite the bonus and timer just set above with
                // 0.
                if (!GameApp.platform.isOnline() || !qualifiesForRecord(playerBoard.getCoins()))
                {
                    playerBoard.setTimer(0);
                    playerBoard.setBonus(0);
                }

                // The snapshot is taken after the zeroing above, so it carries the final timer and
                // bonus. stage is stored as combo, and the caught, catches and escapes counts fill
                // the three count maps.
                BoardSnapshot s_pb = new BoardSnapshot();
                s_pb.primaryCounts = playerBoard.countCaught();
                s_pb.secondaryCounts = playerBoard.countCatches();
                s_pb.tertiaryCounts = playerBoard.countEscapes();
                s_pb.timeLeft = playerBoard.getTimer();
                s_pb.bonus = playerBoard.getBonus();
                s_pb.score = playerBoard.getCoins();
                s_pb.combo = playerBoard.getStage();

                BoardSnapshot s_bot = new BoardSnapshot();
                s_bot.primaryCounts = botBoard.countCaught();
                s_bot.secondaryCounts = botBoard.countCatches();
                s_bot.tertiaryCounts = botBoard.countEscapes();
                s_bot.timeLeft = botBoard.getTimer();
                s_bot.bonus = botBoard.getBonus();
                s_bot.score = botBoard.getCoins();
                s_bot.combo = botBoard.getStage();

                // Only the player board receives a snapshot through onBonus.
                playerBoard.onBonus(s_pb);


                // From here on update and applyServerItems return at once, until start() sets
                // running again.
                running = false;
            }
            else
            {
                // Ticks that do not move more than four past the last processed epoch are ignored.
                // After reset, tick 4 processes epoch 0 (-1 + 4 < 4), and a later jump from 5 to
                // 10 processes only epoch 6, so epochs 2 to 5 are never processed.
                if (this.tick + 4 < tick)
                {
                    // Process the tick four steps behind the current one.
                    this.tick = tick - 4;
                    int tick_epoch = this.tick;
                    // One try covers both boards. An exception stops spawning for the remaining
                    // boards of this epoch, but the retry, expiry and bot steps below still run.
                    try
                    {
                        for (ArcadeSession board : getBoards())
                        {
                            if (board != null)
                            {
                                List<Animal> newAnimals  = new ArrayList<Animal>();
                                List<TimelineAnimal> spawnBatch = new ArrayList<TimelineAnimal>();
                                // Both boards receive the same timeline rows, but each board
                                // builds its own Animal objects from them through the factory.
                                List<TimelineAnimal> timeline_spawns  = currentLevel.timeline.getAnimalsAt(tick_epoch);


                                if (timeline_spawns != null)
                                {
                                    spawnBatch.addAll(timeline_spawns);
                                }

                                // Adds the rows the board returns for this epoch. In
                                // applyServerItems, addHit registers rows for the processed tick +
                                // 5.
                                List<TimelineAnimal> delayedRows = board.hitsFor(tick_epoch);


                                if (delayedRows != null)
                                {
                                    spawnBatch.addAll(delayedRows);
                                }

                                if (spawnBatch.size() > 0)
                                {
                                    for (TimelineAnimal spawn : spawnBatch)
                                    {
                                        // Each row's number sets how many separate animals are
                                        // created from its animalId.
                                        for (int c = 0; c < spawn.number; c++)
                                        {
                                            Animal animal  = AnimalFactory.create(spawn.animalId);


                                            // A type 9 animal is given type 5 or 8 and marked
                                            // removed before it is offered to the board.
                                            if (animal.getType() == 9)
                                            {
                                                // nextInt(100) yields 0 to 99, and only 51 to 99
                                                // exceed 50. That makes type 5 come up in 49 of 100
                                                // outcomes and type 8 in the other 51.
                                                boolean tmp_rnd_flag = (new Random().nextInt(100) > 50) ? true : false;
                                                animal.setType(tmp_rnd_flag ? 5 : 8);  // Randomly assign type 5 or 8.

                                                animal.markRemoved();
                                            }

                                            // Only animals the board accepts are reported, and
                                            // onAnimalsChanged is called at most once per board
                                            // per epoch, with the whole batch.
                                            if (board.addAnimal(animal))
                                            {
                                                newAnimals.add(animal);
                                            }
                                        }
                                    }

                                    if (newAnimals.size() > 0)
                                    {
                                        board.onAnimalsChanged(newAnimals);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    tickBoards(tick_epoch);

                    // The bot step runs after both expiry passes, so any record it creates at this
                    // epoch is first checked on the next processed epoch.
                    expireActiveSpawns(tick_epoch);
                    expirePendingSpawns(tick_epoch);

                    ((BotBoard)botBoard).setLastAnimal(tick_epoch);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    private void reset()
    {
        // Must not run before setPlayerBoard: the pause calls below sit outside the try, so a null
        // player board throws to the caller.
        running = false;

        playerBoard.setPaused(false);
        botBoard.setPaused(false);


        pendingSpawns.clear();
        activeSpawns.clear();


        // -1 lets the first update with tick 4 or more process epoch 0.
        tick        = -1;

        try
        {
            activeBoard = null;

            for (ArcadeSession board : getBoards())
            {
                board.reset();
            }

        }
        catch (Exception e)
        {

        }
    }

    /**
     * Applies server-confirmed outcomes for one round.
     *
     * <p>This is the shared conflict resolver for both boards:
     * it receives counter packets, resolves status outcomes, transfers wrong-catch
     * animals into the target lane, and finalizes per-board round state.
     */
    public final void applyServerItems(ArcadeSession board, List<CounterRecord> items)
    {
        try
        {
            // Server results that arrive between runs are dropped.
            if (!running)
            {
                return;
            }

            List<Animal> wronglyCaughtAnimals     = new ArrayList<Animal>();
            Map<Integer, List<Animal>> bossAnimals = new ConcurrentHashMap<Integer, List<Animal>>();

            int coins  = board.getCoins();

            if (board != null)
            {
                // Each record carries the animal id in code and the device id in amount. The
                // points returned by throwAt are credited before, and independently of, any
                // outcome handling.
                int k = items.size();
                for (int i = 0; i < k; i++)
                {
                    CounterRecord item = items.get(i);
                    int animal_id       = item.code;
                    int device_id       = item.amount;

                    int points  = board.throwAt(animal_id, device_id);
                    board.addCoins(points);

                    Animal a = board.getAnimal(animal_id);

                    // Outcomes apply only to animals still on this board and not yet caught. A
                    // missing or caught animal contributes its points and nothing more.
                    if (a != null && !a.isCaught())
                    {
                        int action = OutcomeCalculator.calculateOutcome(a.getType(), device_id, board.getBallLevel());

                        // For action 777 on an animal that is not catchable, the device id picks
                        // the other board through selectBoard. If that board still has retries,
                        // one is consumed and the animal stays here, listed as wrongly caught.
                        // Otherwise it is counted as caught here and as escaped there, moved
                        // between the two animal maps, and grouped by device id.
                        if (action == 777 && !AnimalStats.isCatchable(a.getType()))
                        {
                            ArcadeSession cur_board = selectBoard(device_id);

                            if (cur_board != null)
                            {
                                if (cur_board.hasRetries())
                                {
                                    wronglyCaughtAnimals.add(a);
                                    // Uses the manager's processed epoch, not a server time.
                                    cur_board.consumeRetry(tick);
                                }
                                else
                                {
                                    board.addCaught(a);
                                    cur_board.addEscaped(a);

                                    board.getAnimals().remove(Integer.valueOf(a.getId()));
                                    cur_board.getAnimals()
                                            .put(a.getId(), a);


                                    List<Animal> bossCatches = bossAnimals.get(device_id);


                                    if (bossCatches == null)
                                    {
                                        bossCatches = new ArrayList<Animal>();
                                        bossAnimals.put(device_id, bossCatches);
                                    }

                                    bossCatches.add(a);
                                }
                            }
                        }
                        else if (action == 888)
                        {
                            if (!AnimalStats.isCatchable(a.getType()))
                            {
                                // Schedules a row five epochs after the current processed epoch
                                // with this animal's type and lifetime, then marks the animal
                                // caught here.
                                board.addHit(tick + 5, a.getType(), a.getLifetime());
                                a.markCaught();
                            }
                        }
                        else if (action == 999)
                        {
                            a.markCaught();
                        }
                    }
                }

                // Called once after all records, with the coin total that now includes every
                // throwAt result.
                board.onRoundEnd(board.getBallLevel(), board.getCoins(), wronglyCaughtAnimals);

                // Only groups whose device id equals the bot's ball level (-1 after start) cost
                // the bot coins: 1 per type 7 and 2 per type 8. Two type 8 animals and one type 7
                // animal take 5 coins.
                for (int log_level : bossAnimals.keySet())
                {
                    if (log_level == botBoard.getBallLevel())
                    {
                        List<Animal> animals = bossAnimals.get(log_level);
                        for (Animal a : animals)
                        {
                            if (a.getType() == 7)
                            {
                                botBoard.addCoins(-1);
                            }
                            else if (a.getType() == 8)
                            {
                                botBoard.addCoins(-2);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Handles special-item trigger and cross-lane effects.
     *
     * <p>A locked source lane stays locked until its spawn is released.</p>
     */
    public final void spawnItem(ArcadeSession source_board, ArcadeItem item, ArcadeSession target_board, int tick)
    {
        try
        {
            int source_id = source_board.getBallLevel();
            long item_id = item.getUid();
            int target_id = target_board.getBallLevel();


            // The bot board skips the readiness check. For the player, a fresh item has
            // nextTrigger = -2 × minTriggerTime, so with 3000 it is ready at tick 0 (-6000 + 3000
            // < 0); after a use stamped at epoch 10, it is ready again only once tick × 1000
            // exceeds 13000, from tick 14.
            if (item == null || (source_board != botBoard && !item.isReady(tick)))
            {
                return;
            }


            // A status3 lock stays until releaseSpawn drops this record, which happens on
            // effectDuration expiry, a bonus-stage clear or the end of the run.
            if (AnimalUnlocks.isStatus3(item.getItemId()))
            {
                source_board.setLocked(true);  // Freeze the source board.
            }
            else if (AnimalUnlocks.isBonusStage(item.getItemId()))  // Release all active spawns targeting the source board.
            {
                // Escaped records are removed only from activeSpawns; their pending copies remain
                // and still fire a flee callback later.
                for (int i = activeSpawns.size() - 1; i >= 0; i--)
                {
                    SpawnRecord spawn = activeSpawns.get(i);
                    if (spawn.getTargetId() == source_id)
                    {
                        try
                        {
                            releaseSpawn(spawn);
                            activeSpawns.remove(i);
                            playerBoard.onAnimalEscaped(spawn);
                            botBoard.onAnimalEscaped(spawn);
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
            }

            // Stamped with the manager's processed epoch, not the tick argument, so both expiry
            // clocks and the next readiness check count from this epoch.
            item.setNextTrigger(this.tick * 1000);
            SpawnRecord spawn = new SpawnRecord();
            spawn.setItem(item);
            spawn.setSourceId(source_id);
            spawn.setTargetId(target_id);
            // The same object goes into both lists: pending expires after minTriggerTime, active
            // after effectDuration.
            activeSpawns.add(spawn);
            pendingSpawns.add(spawn);


            playerBoard.onAnimalCaught(spawn);
            botBoard.onAnimalCaught(spawn);
        }
        catch (Exception e)
        {

        }
    }

    public final void restart()
    {
        // Leaves the run stopped; start() must be called again to play.
        reset();  // Clears the boards. running=false
    }

    /**
     * Builds fresh boards and starts the level simulation.
     *
     * <p>Both lanes receive the same level settings, including a random variant.</p>
     */
    public final boolean start()
    {
        try
        {
            // reset runs inside the try, so a missing player board makes start return false
            // instead of throwing.
            reset();


            // Each item id listed by the level gets a fresh item with a new uid; the bot picks its
            // items at random from this list.
            boardItems.clear();
            for (Integer item_id : currentLevel.items)
            {
                ArcadeItem item = ItemFactory.createItem(item_id);
                boardItems.add(item);
            }


            availableItems.clear();
            ArcadeItem item;
            item = ItemFactory.createItem(1000);
            availableItems.add(item);


            {
                int size = ProgressManager.achievements == null ? 0 : ProgressManager.achievements.size();
                // Offers the player board the first available item whose id passes isStatus0.
                for (ArcadeItem candidate : availableItems)
                {
                    int item_id = candidate.getItemId();
                    if (AnimalUnlocks.isStatus0(item_id))
                    {
                        if (playerBoard != null)
                        {
                            playerBoard.setCurrent(candidate);
                        }
                        break;
                    }
                }


                // Runs after the scan, so the player board's current item ends as null whatever
                // the scan chose.
                playerBoard.setCurrent(null);
            }


            LevelSettings cfg            = new LevelSettings();
            Random bonus_rnd              = new Random();
            cfg.variant      = bonus_rnd.nextInt(4);
            // The +4 matches update's four-tick lag, so the last processed epoch is totalTime.
            limitTick                   = currentLevel.totalTime + 4;

            cfg.durationSeconds         = limitTick;

            // A ball level of -1 routes the bot through selectBoard's at-or-below-0 branch and
            // tags its item records with source id -1.
            botBoard.setBallLevel(-1);
            ArcadeSession bossBoard = botBoard;


            // Both boards start paused and receive the same settings object; within this class
            // only reset() clears the pause.
            playerBoard.setPaused(true);
            botBoard.setPaused(true);


            playerBoard.onReward(cfg);
            botBoard.onReward(cfg);


            // Set last, so any failure above leaves the run stopped and returns false.
            running = true;

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each item collected by the player adds one coin to the boss lane.
     */
    public final void onBoardCollect(ArcadeSession board, List<Animal> collected)
    {
        if (board == playerBoard)
        {
            // Adds one bot coin per list element, whatever it contains; an empty list changes
            // nothing, and other boards are ignored.
            for (Animal a : collected)
            {
                botBoard.addCoins(1);
            }
        }
    }

    /**
     * Applies level threshold rules for leaderboard/progress persistence decisions.
     */
    public final boolean qualifiesForRecord(int points)
    {
        boolean rs = false;

        // False while no level is loaded. A positive level threshold is compared directly;
        // otherwise the player must at least tie the bot. With a threshold of 0 and 12 bot coins,
        // a score of 12 qualifies and 11 does not.
        if (currentLevel != null)
        {
            if (currentLevel.points > 0)
            {
                rs = points >= currentLevel.points;
            }
            else
            {
                rs = points >= botBoard.getCoins();
            }
        }

        return rs;
    }

    // The screens' names for the members above.
    public final LevelConfig setLevel(int level)
    {
        return loadLevel(level);
    }

    public final void setListener(ArcadeSession board)
    {
        // Going through setPlayerBoard, it also sets the board's ball level from the server id.
        setPlayerBoard(board);
    }

    public final boolean isActive()
    {
        return isRunning();
    }

    public final void reportReleased(ArcadeSession board, List<Animal> collected)
    {
        onBoardCollect(board, collected);
    }

    public final void reportResults(ArcadeSession board, List<CounterRecord> items)
    {
        // reportResults and submitRecords are two names for the same server-result path.
        applyServerItems(board, items);
    }

    public final void submitRecords(ArcadeSession board, List<CounterRecord> items)
    {
        applyServerItems(board, items);
    }

    public final List<ArcadeItem> getCards()
    {
        return getAvailableItems();
    }

    public final ArcadeItem getOption(int item_id)
    {
        return findItem(item_id);
    }

    public final ArcadeSession getSettings()
    {
        // The bot board is returned under this name.
        return getBotBoard();
    }

    public final void submitChoice(ArcadeSession source_board, ArcadeItem item, ArcadeSession target_board, int tick)
    {
        spawnItem(source_board, item, target_board, tick);
    }
}
