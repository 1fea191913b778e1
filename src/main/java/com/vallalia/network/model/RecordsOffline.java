/*
 * A per-level best-score record that can be serialized; equals matches records by level alone, so
 * a list lookup finds the record of a level whatever its score.
 */
package com.vallalia.network.model;

import java.io.Serializable;

public class RecordsOffline implements Serializable {
    private static final long serialVersionUID = -8700888272714092162L;
    public int level;
    public int score;
    public int boss;

    /**
     * boss is not set here and starts at 0.
     */
    public RecordsOffline() {
        this.level = 0;
        this.score = 0;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getScore() {
        return this.score;
    }

    public final int getBoss() {
        return this.boss;
    }

    /**
     * Keeps the higher score: starting from 50, a call with 30 leaves 50 and a call with 80 stores
     * 80.
     */
    public final void updateScore(final int score) {
        if (this.score < score) {
            this.score = score;
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("RecordsOffline [level=");
        builder.append(this.level);
        builder.append(", score=");
        builder.append(this.score);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof RecordsOffline && ((RecordsOffline) o).level == this.level;
    }
}
