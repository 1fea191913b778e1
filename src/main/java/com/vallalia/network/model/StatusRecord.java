/*
 * Plain holder of a status entry; this class neither reads nor checks its fields.
 */
package com.vallalia.network.model;

public final class StatusRecord {
    public int typeId;
    public int score;
    public long time;
    public boolean isActive;
    public int status;
    public int count;

    public StatusRecord() {
    }
}
