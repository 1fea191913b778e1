/*
 * Decodes a friend entry of int friendId, UTF username and int avatar; online is not part of the
 * read bytes and starts false.
 */
package com.vallalia.network.model;

import java.io.DataInputStream;

public final class Friend {
    public int friendId;
    public String username;
    public int avatar;
    public boolean online;

    public Friend() {
        this.online = false;
    }

    public static Friend read(final DataInputStream dis) {
        try {
            final Friend friend = new Friend();
            friend.friendId = dis.readInt();
            friend.username = dis.readUTF();
            friend.avatar = dis.readInt();
            return friend;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only friendId so that it agrees with equals; for example, friendId 5 hashes to
        // 36.
        return 31 + this.friendId;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Two friends with the same friendId and the exact same class are equal even if username,
        // avatar or online differ, so a set or list lookup finds a friend by id alone.
        if (this != obj) {
            if (obj == null) {
                return false;
            }
            if (this.getClass() != obj.getClass()) {
                return false;
            }
            if (this.friendId != ((Friend) obj).friendId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Friend [friendId=");
        builder.append(this.friendId);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", avatar=");
        builder.append(this.avatar);
        builder.append(", online=");
        builder.append(this.online);
        builder.append("]");
        return builder.toString();
    }
}
