package com.vallalia.catchanimals.arcade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Snapshot of one board's counters at the end of a run.
 */
public final class BoardSnapshot
{
    /**
     * Replaced at run end with the board's countCaught map.
     */
    public Map<Integer, Integer> primaryCounts     = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Replaced with countCatches.
     */
    public Map<Integer, Integer> secondaryCounts     = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Replaced with countEscapes.
     */
    public Map<Integer, Integer> tertiaryCounts     = new ConcurrentHashMap<Integer, Integer>();
    /** Session score for HUD/final summary. */
    public int score                            = 0;
    /** Current stage/tier index. */
    public int combo                           = 0;
    /**
     * Zeroed on the player snapshot unless the run qualified while online.
     */
    public int timeLeft                        = 0;
    public int bonus                           = 0;
}
