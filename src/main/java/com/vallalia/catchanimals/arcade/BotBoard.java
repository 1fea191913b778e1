/*
 * Drives the bot lane. ArcadeManager.update calls setLastAnimal once per processed epoch, and each
 * newer epoch adds the level's boss points and may fire a random board item at the player through
 * spawnItem. Its event callbacks do nothing except onReward, which resets the epoch and spawn
 * markers for a new run. It needs a loaded level and a registered player board.
 */
package com.vallalia.catchanimals.arcade;

import java.util.List;
import java.util.Random;

/**
 * Autonomous boss-lane controller.
 */
public final class BotBoard extends ArcadeSession
{
    /** Autonomous spawn RNG. */
    private Random r_bot = new Random();

    private int gold     = 0;
    /**
     * Base gap, in epochs, between bot item spawns.
     */
    private int interval= 20;
    private int lastTick2 = -1;

    /**
     * Last boss spawn tick; prevents bursts.
     */
    private int lastSpawnTick = -999;

    public BotBoard()
    {
    }

    /**
     * Advances the boss lane to the given tick: adds the level's boss points and,
     * once eligible and past the spawn interval, triggers a random board item
     * against the player. The interval shrinks while the player leads.
     */
    public final void setLastAnimal(int tick)
    {
        boolean update_state  = false;

        // Calls for the same or an earlier epoch do nothing.
        if (lastTick2 < tick)
        {
            lastTick2 = tick;
            update_state = true;
        }


        if (update_state)
        {
            // Boss points accrue every epoch, even before the bot becomes eligible to spawn items.
            setCoins(getCoins() + ArcadeManager.getInstance().getCurrentLevel().bossPoints); // Update current coins



            boolean eligible  = (ArcadeManager.getInstance().getCurrentLevel().hasBoss && ArcadeManager.getInstance().getCurrentLevel().startTime <= lastTick2);

            if (eligible)
            {

                int s_player_coins = ArcadeManager.getInstance().getPlayerBoard().getCoins();

                int interval = this.interval;


                if (s_player_coins > getCoins())
                {
                    float c_level = ArcadeManager.getInstance().getCurrentLevel().reduceTime;

                    // The cast truncates. With the player on 30, the bot on 20 and reduceTime 0.5,
                    // the gap becomes 20 - 10 × 0.5 = 15.
                    interval = (int)(interval - (s_player_coins - getCoins())*c_level);

                }

                boolean should_spawn_wild = false;

                // The -999 marker makes the first eligible epoch spawn at once. After that the gap
                // must be strictly larger: with a gap of 20 and a last spawn at epoch 10, the next
                // comes at epoch 31.
                if (lastSpawnTick == -999 || lastTick2 - lastSpawnTick > interval)
                {
                    should_spawn_wild = true;
                    lastSpawnTick = lastTick2;
                }

                if (should_spawn_wild)
                {

                    int k_items = ArcadeManager.getInstance().getBoardItems().size();

                    int k = -1;
                    if (k_items > 0)
                    {
                        k = r_bot.nextInt(k_items);
                    }


                    if (k >= 0)
                    {
                        ArcadeItem item = ArcadeManager.getInstance().getBoardItems().get(k);
                        // With the bot as source, spawnItem skips the readiness check, so any
                        // picked item fires.
                        ArcadeManager.getInstance().spawnItem(this, item, ArcadeManager.getInstance().getPlayerBoard(), lastTick2);
                    }

                }
            }
        }
    }

    @Override
    public final void onAnimalCaught(SpawnRecord spawn)
    {
    }

    @Override
    public final void onAnimalFlee(SpawnRecord spawn)
    {

    }

    @Override
    public final void onAnimalEscaped(SpawnRecord spawn)
    {

    }

    @Override
    public final void onAnimalsChanged(List<Animal> animals)
    {
    }

    @Override
    public final void onReward(LevelSettings settings)
    {
        // Clearing these makes a restarted run accept epoch 0 and spawn at its first eligible
        // epoch.
        lastTick2  = -1;
        lastSpawnTick = -999;
    }

    @Override
    public final void onRoundEnd(int ball_level, int score, List<Animal> catch_list)
    {
    }

    @Override
    public final void onBonus(BoardSnapshot snapshot)
    {

    }
}
