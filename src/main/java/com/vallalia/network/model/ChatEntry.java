/*
 * Plain holder of a chat entry's id, name, type and time.
 */
package com.vallalia.network.model;

public final class ChatEntry {
    public int id;
    public String name;
    public int type;
    public long time;

    public ChatEntry() {
    }
}
