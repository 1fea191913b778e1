/*
 * Stand-in for the game server: group 10099, shop and stats. Catalogue (36000), owned items
 * (36002), buying with KEN (36001, followed by the 13001/911 balance push), equip (36026) and
 * unequip (36024) with the shop's tab limits (one fence, at most three other items), a player's
 * stats (40000), avatar change (40001), ranking by score with the online match wins and losses
 * (40002), and the offline records (55000 list, 55002 upload) the stats are worked out from; an
 * upload also credits the level's reward (KEN, with the 13001/911 balance push, and experience).
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.arcade.BonusTable;
import com.vallalia.catchanimals.dispatch.Packet;
import com.vallalia.network.model.RecordsOffline;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class ShopHandler implements GroupHandler {

    private static final int GROUP = 10099;
    /** Equipped items the shop's four tabs hold: one fence and three others. */
    private static final int MAX_FENCES = 1;
    private static final int MAX_OTHERS = 3;

    private final StandInServer server;

    ShopHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        Account account = client.account;
        switch (request.param) {
            case 36000: {
                Packet reply = new Packet(GROUP, 36000);
                reply.writeInt2(server.catalogue.items.size());
                for (Catalogue.ItemMeta meta : server.catalogue.items) {
                    reply.writeInt2(meta.id);
                    reply.writeInt2(meta.status);
                    reply.writeInt2(meta.level);
                    reply.writeLong2(meta.displayValue);
                    reply.writeLong2(meta.price);
                    reply.writeLong2(meta.minTriggerTime);
                    reply.writeLong2(meta.effectDuration);
                    reply.writeLong2(meta.lifetime);
                    reply.writeString(meta.englishName);
                    reply.writeString(meta.englishPrice);
                    reply.writeString(meta.localName);
                    reply.writeString(meta.localPrice);
                }
                client.send(reply);
                break;
            }
            case 36002: {
                Packet reply = new Packet(GROUP, 36002);
                if (account == null) {
                    reply.writeInt2(0);
                } else {
                    dropExpired(account);
                    reply.writeInt2(account.items.size());
                    for (Account.OwnedItem item : account.items) {
                        reply.writeLong2(item.itemId);
                        reply.writeInt2(item.metaId);
                        reply.writeLong2(item.buyTime);
                        reply.writeLong2(item.expireTime);
                        reply.writeBoolean2(item.equip);
                    }
                }
                client.send(reply);
                break;
            }
            case 36001: {
                Catalogue.ItemMeta meta = server.catalogue.get(in.readInt());
                Packet reply = new Packet(GROUP, 36001);
                if (account == null || meta == null || account.ken < meta.price) {
                    reply.writeBoolean2(false);
                    client.send(reply);
                    break;
                }
                account.ken -= meta.price;
                Account.OwnedItem item = new Account.OwnedItem();
                item.itemId = server.accounts.nextItemId();
                item.metaId = meta.id;
                item.buyTime = System.currentTimeMillis();
                item.expireTime = meta.lifetime > 0 ? item.buyTime + meta.lifetime : 0;
                account.items.add(item);
                reply.writeBoolean2(true);
                reply.writeLong2(item.itemId);
                reply.writeInt2(item.metaId);
                reply.writeLong2(item.buyTime);
                reply.writeLong2(item.expireTime);
                client.send(reply);
                client.send(ProfileHandler.balance(account));
                break;
            }
            case 36026:
            case 36024: {
                boolean equip = request.param == 36026;
                long itemId = in.readLong();
                Account.OwnedItem item = null;
                if (account != null) {
                    dropExpired(account);
                    item = account.item(itemId);
                }
                boolean ok = item != null && (!equip || item.equip || roomFor(account, item));
                if (ok) {
                    item.equip = equip;
                }
                Packet reply = new Packet(GROUP, request.param);
                reply.writeBoolean2(ok);
                if (ok) {
                    reply.writeLong2(itemId);
                }
                client.send(reply);
                break;
            }
            case 40000: {
                Account of = server.accounts.byId(in.readInt());
                if (of == null) {
                    client.log("40000 for an unknown id, not answered");
                    break;
                }
                Packet reply = new Packet(GROUP, 40000);
                reply.writeInt2(of.level());
                reply.writeLong2(of.gold);
                reply.writeInt2(of.experience);
                reply.writeLong2(client.playTimeOf(of));
                reply.writeLong2(of.totalScore());
                reply.writeLong2(of.pointsTotal());
                reply.writeLong2(of.id);
                client.send(reply);
                break;
            }
            case 40001: {
                // no reply is read
                int avatar = in.readInt();
                if (account != null) {
                    account.avatar = Account.checkedAvatar(avatar, account.avatar);
                }
                break;
            }
            case 40002: {
                List<Account> ranking = server.accounts.all();
                Collections.sort(ranking, new Comparator<Account>() {
                    @Override
                    public int compare(Account a, Account b) {
                        int byScore = Long.compare(b.totalScore(), a.totalScore());
                        return byScore != 0 ? byScore : Integer.compare(a.id, b.id);
                    }
                });
                Packet reply = new Packet(GROUP, 40002);
                reply.writeInt2(ranking.size());
                for (Account player : ranking) {
                    reply.writeInt2(player.id);
                    reply.writeString(player.fullName.isEmpty() ? player.name : player.fullName);
                    reply.writeInt2(player.avatar);
                    reply.writeInt2(player.level());
                    // the two numbers the ranking shows as Win and Lose
                    reply.writeLong2(player.wins);
                    reply.writeLong2(player.losses);
                }
                client.send(reply);
                break;
            }
            case 55000: {
                int[][] best = account == null ? new int[0][] : account.bestScores();
                Packet reply = new Packet(GROUP, 55000);
                reply.writeInt2(best.length);
                for (int[] pair : best) {
                    reply.writeInt2(pair[0]);
                    reply.writeInt2(pair[1]);
                }
                client.send(reply);
                break;
            }
            case 55002: {
                // no reply is read
                Account.Record record = new Account.Record();
                record.level = in.readInt();
                record.score = in.readInt();
                record.boss = in.readInt();
                if (account != null) {
                    account.records.add(record);
                    reward(client, account, record);
                }
                break;
            }
            default:
                client.log(GROUP + "/" + request.param + " not served");
        }
    }

    /**
     * What the client's result window showed for the run: the KEN of BonusTable.bonusBetween
     * against the level's record as it stood before this upload, and the experience of costFor.
     */
    private static void reward(ClientConnection client, Account account, Account.Record record) {
        RecordsOffline run = new RecordsOffline();
        run.level = record.level;
        run.score = record.score;
        run.boss = record.boss;
        RecordsOffline kept = account.levelRecords.get(run.level);
        account.ken += BonusTable.bonusBetween(run, kept);
        account.experience += BonusTable.costFor(run.level, run.score, run.boss);
        if (kept == null) {
            account.levelRecords.put(run.level, run);
        } else {
            kept.updateScore(run.score);
        }
        client.send(ProfileHandler.balance(account));
    }

    /** Whether the shop's tabs have room for one more item of this kind. */
    private boolean roomFor(Account account, Account.OwnedItem candidate) {
        boolean fence = isFence(candidate);
        int same = 0;
        for (Account.OwnedItem item : account.items) {
            if (item.equip && isFence(item) == fence) {
                same++;
            }
        }
        return same < (fence ? MAX_FENCES : MAX_OTHERS);
    }

    private boolean isFence(Account.OwnedItem item) {
        Catalogue.ItemMeta meta = server.catalogue.get(item.metaId);
        return meta != null && meta.status == 0;
    }

    static void dropExpired(Account account) {
        long now = System.currentTimeMillis();
        for (Iterator<Account.OwnedItem> it = account.items.iterator(); it.hasNext(); ) {
            long expireTime = it.next().expireTime;
            if (expireTime > 0 && expireTime <= now) {
                it.remove();
            }
        }
    }
}
