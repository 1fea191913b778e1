/*
 * Stand-in for the game server: one player account as the stand-in keeps it in memory, with the
 * items it bought, the offline records it uploaded, its online match wins and losses, its friends
 * and the friend requests waiting for its answer. Its stats are worked out from those.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.network.model.RecordsOffline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Account {

    /** One bought item. */
    static final class OwnedItem {
        long itemId;
        int metaId;
        long buyTime;
        long expireTime;
        boolean equip;
    }

    /** One uploaded offline record (10099/55002). */
    static final class Record {
        int level;
        int score;
        int boss;
    }

    final int id;
    /** Name as registered (lowercased by the client), or the generated guest/token name. */
    final String name;
    final boolean guest;
    /** md5 hex of the password; null for guest and token accounts. */
    String passwordMd5;
    String email = "";
    /** The sign-in token a 10011/200 log-in bound to this account, or null. */
    String token;
    int avatar = 1;
    long ken;
    long gold;
    String fullName = "";
    int gender;
    String deviceId = "";
    String phone = "";
    /** Milliseconds logged in over the sessions that have ended. */
    long playTime;
    /** Online matches won and lost (the ranking's Win and Lose). */
    int wins;
    int losses;
    /** The experience the levels' results gave (40000). */
    int experience;
    final List<OwnedItem> items = new ArrayList<OwnedItem>();
    final List<Record> records = new ArrayList<Record>();
    /** Each level's record as the client keeps it: the first upload, its score raised by later ones. */
    final Map<Integer, RecordsOffline> levelRecords = new HashMap<Integer, RecordsOffline>();
    /** Account ids of the friends; a friendship is kept on both accounts. */
    final Set<Integer> friends = new LinkedHashSet<Integer>();
    /** Account ids of the players whose friend request to this account waits for an answer, oldest first. */
    final Set<Integer> requestsFrom = new LinkedHashSet<Integer>();

    Account(int id, String name, boolean guest, long startingKen) {
        this.id = id;
        this.name = name;
        this.guest = guest;
        this.ken = startingKen;
    }

    /** A new avatar, unless it is -1, which in the 13001/91 reply means "no profile follows". */
    static int checkedAvatar(int avatar, int current) {
        return avatar == -1 ? current : avatar;
    }

    OwnedItem item(long itemId) {
        for (OwnedItem item : items) {
            if (item.itemId == itemId) {
                return item;
            }
        }
        return null;
    }

    /** Best score per level, in level order. */
    int[][] bestScores() {
        TreeMap<Integer, Integer> best = new TreeMap<Integer, Integer>();
        for (Record record : records) {
            Integer old = best.get(record.level);
            if (old == null || old < record.score) {
                best.put(record.level, record.score);
            }
        }
        int[][] pairs = new int[best.size()][];
        int i = 0;
        for (Map.Entry<Integer, Integer> e : best.entrySet()) {
            pairs[i++] = new int[]{e.getKey(), e.getValue()};
        }
        return pairs;
    }

    /** Sum of the best score of every level played. */
    long totalScore() {
        long total = 0;
        for (int[] pair : bestScores()) {
            total += pair[1];
        }
        return total;
    }

    /** Sum of every score uploaded. */
    long pointsTotal() {
        long total = 0;
        for (Record record : records) {
            total += record.score;
        }
        return total;
    }

    /** The highest level with a record, at least 1. */
    int level() {
        int level = 1;
        for (Record record : records) {
            level = Math.max(level, record.level);
        }
        return level;
    }
}
