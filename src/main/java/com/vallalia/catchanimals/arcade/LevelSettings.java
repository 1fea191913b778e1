package com.vallalia.catchanimals.arcade;

/**
 * Settings handed to each board when a level starts.
 */
public final class LevelSettings
{
    /** Random variant chosen at start. */
    public int variant          = 1;
    /** Level duration in ticks. */
    public int durationSeconds = 120;
    /**
     * start() sets only variant and duration, so this keeps its default.
     */
    public int penaltyFactor  = 1;
    public String name              = "level bot";
}
