/*
 * Stand-in for the game server: group 10071, the lucky arena (auction). It keeps a few auctions in
 * memory, timed from the clock at start-up (running, coming and finished ones), each with an item
 * name and description in English and Vietnamese, the item's price, a bid step and the address of
 * its image on the ImageServer, and every bid with its player, number and time.
 *
 * The rules, as the client presents them: a bid is a number and costs that many KEN (the confirm
 * text); a range bid is a bid on every number from its lower to its upper bound and costs their
 * sum. Numbers are ranked by how many bids share them, fewest first, then lowest first (the
 * ranking shows a "same" count beside each rank), so the lowest number nobody else bid ranks
 * first; when the auction ends, the first bid on its first-ranked number wins.
 *
 * Requests: auctions running and coming (80002), the winners strip (80009), finished auctions with
 * their winners (80011) and one's detail (80012), bidders and bids (80013), the bidders' ranking
 * (80005), a bid (80004, followed by the 13001/911 balance push), the player's price log (80006),
 * the rank of one of its bids (80014) and the auctions it won and has not been told of (80010).
 * Setting: auction.minutes, the minutes after the start when the Watch auction ends (default 300).
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AuctionHandler implements GroupHandler {

    private static final int GROUP = 10071;
    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;
    /** The winner's prize state in 80009 and 80012: 1, the client's "under verification". */
    private static final int PRIZE_STATUS = 1;

    /** One bid: the player (an account id, or a negative id for a seeded bidder), number and time. */
    static final class Bid {
        final int playerId;
        final String name;
        final int avatar;
        final long amount;
        final long time;

        Bid(int playerId, String name, int avatar, long amount, long time) {
            this.playerId = playerId;
            this.name = name;
            this.avatar = avatar;
            this.amount = amount;
            this.time = time;
        }
    }

    /** One auction and its bids, in the order they came. */
    static final class Auction {
        final long id;
        final String nameEn;
        final String nameVn;
        final long price;
        final long step;
        final long begin;
        long end;
        final List<Bid> bids = new ArrayList<Bid>();
        /** Whether the winner has had the "you won" page of it (80010). */
        boolean winnerTold;

        Auction(long id, String nameEn, String nameVn, long price, long step, long begin, long end) {
            this.id = id;
            this.nameEn = nameEn;
            this.nameVn = nameVn;
            this.price = price;
            this.step = step;
            this.begin = begin;
            this.end = end;
        }

        String descEn() {
            return "Worth " + price + " VND. Step " + step + " KEN.";
        }

        String descVn() {
            return "Tri gia " + price + " VND. Buoc " + step + " KEN.";
        }

        /** Bids per number. */
        Map<Long, Integer> counts() {
            Map<Long, Integer> counts = new HashMap<Long, Integer>();
            for (Bid bid : bids) {
                Integer n = counts.get(bid.amount);
                counts.put(bid.amount, n == null ? 1 : n + 1);
            }
            return counts;
        }

        /** 1 for the first-ranked number; 0 for a number nobody bid. */
        int rank(long amount, Map<Long, Integer> counts) {
            Integer count = counts.get(amount);
            if (count == null) {
                return 0;
            }
            int rank = 1;
            for (Map.Entry<Long, Integer> other : counts.entrySet()) {
                int c = other.getValue();
                if (c < count || c == count && other.getKey() < amount) {
                    rank++;
                }
            }
            return rank;
        }

        /** Each player's best-ranked bid (the earlier one on a tie), best first. */
        List<Bid> bestPerPlayer() {
            final Map<Long, Integer> counts = counts();
            Map<Integer, Bid> best = new LinkedHashMap<Integer, Bid>();
            for (Bid bid : bids) {
                Bid old = best.get(bid.playerId);
                if (old == null || rank(bid.amount, counts) < rank(old.amount, counts)) {
                    best.put(bid.playerId, bid);
                }
            }
            List<Bid> list = new ArrayList<Bid>(best.values());
            Collections.sort(list, new Comparator<Bid>() {
                @Override
                public int compare(Bid a, Bid b) {
                    int byRank = Integer.compare(rank(a.amount, counts), rank(b.amount, counts));
                    return byRank != 0 ? byRank : Long.compare(a.time, b.time);
                }
            });
            return list;
        }

        /** The winning bid once ended: the first on the first-ranked number; null without bids. */
        Bid winner() {
            List<Bid> best = bestPerPlayer();
            return best.isEmpty() ? null : best.get(0);
        }

        /** KEN the player spent on this auction. */
        long spentBy(int playerId) {
            long spent = 0;
            for (Bid bid : bids) {
                if (bid.playerId == playerId) {
                    spent += bid.amount;
                }
            }
            return spent;
        }
    }

    private final StandInServer server;
    private final List<Auction> auctions = new ArrayList<Auction>();

    AuctionHandler(StandInServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        Auction phone = add(1, "Smartphone", "Dien thoai", 4000000, now - 2 * HOUR, now + 2 * DAY);
        bid(phone, -1, "hana", 3, 1, now - 90 * 60000);
        bid(phone, -2, "minh", 6, 1, now - 80 * 60000);
        bid(phone, -3, "tuan", 8, 3, now - 70 * 60000);
        bid(phone, -1, "hana", 3, 5, now - 60 * 60000);
        add(2, "Bicycle", "Xe dap", 2500000, now - HOUR, now + DAY + 6 * HOUR);
        long watchEnd = now + Integer.getInteger("auction.minutes", 300) * 60000L;
        add(3, "Watch", "Dong ho", 1500000, now - 30 * 60000, watchEnd);
        add(4, "Backpack", "Ba lo", 600000, now - 3 * HOUR, now + 3 * DAY);
        add(5, "Camera", "May anh", 6000000, now + DAY, now + 3 * DAY);
        add(6, "Headphones", "Tai nghe", 800000, now + 6 * HOUR, now + 2 * DAY);
        Auction tablet = add(7, "Tablet", "May tinh bang", 7000000, now - 5 * DAY, now - DAY);
        bid(tablet, -2, "minh", 6, 2, now - 4 * DAY);
        bid(tablet, -1, "hana", 3, 2, now - 3 * DAY);
        bid(tablet, -3, "tuan", 8, 4, now - 2 * DAY);
        bid(tablet, -1, "hana", 3, 7, now - 2 * DAY + HOUR);
        Auction speaker = add(8, "Speaker", "Loa", 1200000, now - 3 * DAY, now - 2 * HOUR);
        bid(speaker, -1, "hana", 3, 1, now - 2 * DAY);
        bid(speaker, -3, "tuan", 8, 1, now - 2 * DAY + HOUR);
        bid(speaker, -2, "minh", 6, 1, now - DAY);
        bid(speaker, -2, "minh", 6, 6, now - DAY + HOUR);
        bid(speaker, -3, "tuan", 8, 9, now - 5 * HOUR);
    }

    private Auction add(long id, String nameEn, String nameVn, long price, long begin, long end) {
        Auction auction = new Auction(id, nameEn, nameVn, price, 1, begin, end);
        auctions.add(auction);
        return auction;
    }

    private static void bid(Auction auction, int playerId, String name, int avatar, long amount, long time) {
        auction.bids.add(new Bid(playerId, name, avatar, amount, time));
    }

    /** Moves an auction's end, as the clock would; a test ends an auction with it. */
    public void setEnd(long auctionId, long end) {
        synchronized (server.accounts) {
            auction(auctionId).end = end;
        }
    }

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        Account account = client.account;
        long now = System.currentTimeMillis();
        switch (request.param) {
            case 80002: {
                // the int (1) is not used
                in.readInt();
                List<Auction> open = new ArrayList<Auction>();
                for (Auction auction : auctions) {
                    if (now < auction.end) {
                        open.add(auction);
                    }
                }
                Packet reply = new Packet(GROUP, 80002);
                reply.writeInt2(open.size());
                for (Auction auction : open) {
                    reply.writeLong2(auction.id);
                    reply.writeString(auction.nameEn);
                    reply.writeString(auction.nameVn);
                    reply.writeString(auction.descEn());
                    reply.writeLong2(auction.begin);
                    reply.writeLong2(auction.end);
                    // below 0 before the start: minus the time until it
                    reply.writeLong2(now - auction.begin);
                    reply.writeString(auction.descVn());
                    reply.writeString(imageUrl(auction));
                }
                client.send(reply);
                break;
            }
            case 80009: {
                int offset = in.readInt();
                int count = in.readInt();
                List<Auction> won = finishedWithWinner(now);
                List<Auction> page = won.subList(Math.min(offset, won.size()), Math.min(offset + count, won.size()));
                Packet reply = new Packet(GROUP, 80009);
                reply.writeInt2(page.size());
                for (Auction auction : page) {
                    Bid winner = auction.winner();
                    reply.writeString(winner.name);
                    reply.writeInt2(winner.avatar);
                    reply.writeDouble2(winner.amount);
                    reply.writeLong2(winner.time);
                    reply.writeString(imageUrl(auction));
                    reply.writeString(auction.nameEn);
                    reply.writeString(auction.nameVn);
                    reply.writeLong2(auction.end);
                    reply.writeInt2(PRIZE_STATUS);
                    reply.writeString("");
                }
                client.send(reply);
                break;
            }
            case 80011: {
                List<Auction> won = finishedWithWinner(now);
                Packet reply = new Packet(GROUP, 80011);
                reply.writeInt2(won.size());
                for (Auction auction : won) {
                    Bid winner = auction.winner();
                    reply.writeInt2((int) auction.id);
                    reply.writeString(auction.nameEn);
                    reply.writeString(auction.nameVn);
                    reply.writeString(imageUrl(auction));
                    reply.writeString(auction.descEn());
                    reply.writeString(auction.descVn());
                    reply.writeLong2(auction.end);
                    reply.writeString(winner.name);
                    reply.writeInt2(winner.avatar);
                }
                client.send(reply);
                break;
            }
            case 80012: {
                Auction auction = auction(in.readLong());
                if (auction == null || now < auction.end || auction.winner() == null) {
                    client.log("80012 for an auction without a winner, not answered");
                    break;
                }
                Map<Long, Integer> counts = auction.counts();
                List<Bid> best = auction.bestPerPlayer();
                Bid winner = best.get(0);
                Packet reply = new Packet(GROUP, 80012);
                reply.writeString(winner.name);
                reply.writeInt2(winner.avatar);
                // no delivery address is kept
                reply.writeString("");
                reply.writeLong2(winner.time);
                reply.writeDouble2(winner.amount);
                reply.writeString("");
                reply.writeInt2(PRIZE_STATUS);
                reply.writeInt2(best.size() - 1);
                for (Bid other : best.subList(1, best.size())) {
                    reply.writeString(other.name);
                    reply.writeInt2(other.avatar);
                    reply.writeLong2(other.time);
                    reply.writeDouble2(other.amount);
                    reply.writeDouble2(auction.spentBy(other.playerId));
                    reply.writeInt2(auction.rank(other.amount, counts));
                }
                client.send(reply);
                break;
            }
            case 80013: {
                Auction auction = auction(in.readLong());
                Packet reply = new Packet(GROUP, 80013);
                reply.writeInt2(auction == null ? 0 : auction.bestPerPlayer().size());
                reply.writeInt2(auction == null ? 0 : auction.bids.size());
                client.send(reply);
                break;
            }
            case 80005: {
                long id = in.readLong();
                int offset = in.readInt();
                int count = in.readInt();
                Auction auction = auction(id);
                List<Bid> best = auction == null ? new ArrayList<Bid>() : auction.bestPerPlayer();
                List<Bid> page = best.subList(Math.min(offset, best.size()), Math.min(offset + count, best.size()));
                Packet reply = new Packet(GROUP, 80005);
                reply.writeLong2(id);
                reply.writeInt2(page.size());
                for (Bid bid : page) {
                    reply.writeString(bid.name);
                    reply.writeInt2(bid.avatar);
                    reply.writeDouble2(bid.amount);
                    reply.writeLong2(bid.time);
                }
                client.send(reply);
                break;
            }
            case 80004:
                placeBid(client, account, in, now);
                break;
            case 80006: {
                long id = in.readLong();
                Auction auction = auction(id);
                List<Bid> mine = new ArrayList<Bid>();
                if (auction != null && account != null) {
                    for (Bid bid : auction.bids) {
                        if (bid.playerId == account.id) {
                            mine.add(bid);
                        }
                    }
                }
                Packet reply = new Packet(GROUP, 80006);
                // the int and the long before the list are not read
                reply.writeInt2(0);
                reply.writeLong2(id);
                reply.writeInt2(mine.size());
                for (Bid bid : mine) {
                    reply.writeDouble2(bid.amount);
                    reply.writeLong2(bid.time);
                }
                client.send(reply);
                break;
            }
            case 80014: {
                long id = in.readLong();
                double amount = in.readDouble();
                long time = in.readLong();
                Auction auction = auction(id);
                Map<Long, Integer> counts = auction == null ? new HashMap<Long, Integer>() : auction.counts();
                Integer same = counts.get((long) amount);
                Packet reply = new Packet(GROUP, 80014);
                // the client shows the answer only beside the bid it asked about: amount and time echoed
                reply.writeLong2(id);
                reply.writeDouble2(amount);
                reply.writeLong2(time);
                reply.writeInt2(auction == null ? 0 : auction.rank((long) amount, counts));
                reply.writeInt2(same == null ? 0 : same);
                client.send(reply);
                break;
            }
            case 80010: {
                List<Auction> won = new ArrayList<Auction>();
                if (account != null) {
                    for (Auction auction : finishedWithWinner(now)) {
                        if (!auction.winnerTold && auction.winner().playerId == account.id) {
                            won.add(auction);
                        }
                    }
                }
                Packet reply = new Packet(GROUP, 80010);
                reply.writeInt2(won.size());
                for (Auction auction : won) {
                    auction.winnerTold = true;
                    reply.writeInt2((int) auction.id);
                    reply.writeString(auction.nameEn);
                    reply.writeString(auction.nameVn);
                    reply.writeString(imageUrl(auction));
                    reply.writeDouble2(auction.winner().amount);
                    reply.writeInt2(1);
                }
                client.send(reply);
                break;
            }
            default:
                client.log(GROUP + "/" + request.param + " not served");
        }
    }

    /**
     * 80004: a single ("NOR") or range ("BET") bid by the logged-in player on a running auction,
     * on whole multiples of its step, paid in KEN; anything else, or a cost past the balance, is
     * refused with [false]. The password field is not checked: the connection's log-in is.
     */
    private void placeBid(ClientConnection client, Account account, DataInputStream in, long now) throws IOException {
        in.readUTF();
        Auction auction = auction(in.readLong());
        String kind = in.readUTF();
        double low = in.readDouble();
        double high = "BET".equals(kind) ? in.readDouble() : low;
        List<Long> amounts = new ArrayList<Long>();
        long cost = 0;
        boolean ok = account != null && !account.guest && auction != null && auction.begin <= now && now < auction.end
                && ("NOR".equals(kind) || "BET".equals(kind)) && onStep(low, auction) && onStep(high, auction)
                && low <= high;
        if (ok) {
            // stops as soon as the cost is past the balance, so a wide range costs no time
            for (long amount = (long) low; amount <= (long) high && cost <= account.ken; amount += auction.step) {
                amounts.add(amount);
                cost += amount;
            }
            ok = cost <= account.ken;
        }
        Packet reply = new Packet(GROUP, 80004);
        reply.writeBoolean2(ok);
        if (!ok) {
            client.send(reply);
            return;
        }
        account.ken -= cost;
        for (long amount : amounts) {
            auction.bids.add(new Bid(account.id, account.name, account.avatar, amount, now));
        }
        Map<Long, Integer> counts = auction.counts();
        reply.writeInt2(amounts.size());
        for (long amount : amounts) {
            reply.writeLong2(auction.id);
            reply.writeLong2(now);
            reply.writeDouble2(amount);
            reply.writeInt2(auction.rank(amount, counts));
            reply.writeInt2(counts.get(amount));
        }
        client.send(reply);
        client.send(ProfileHandler.balance(account));
    }

    /** Whether the number is a whole multiple of the auction's step, at least one step. */
    private static boolean onStep(double amount, Auction auction) {
        long whole = (long) amount;
        return whole == amount && whole >= auction.step && whole % auction.step == 0;
    }

    private Auction auction(long id) {
        for (Auction auction : auctions) {
            if (auction.id == id) {
                return auction;
            }
        }
        return null;
    }

    /** Ended auctions that had bids, the latest ended first. */
    private List<Auction> finishedWithWinner(long now) {
        List<Auction> won = new ArrayList<Auction>();
        for (Auction auction : auctions) {
            if (auction.end <= now && !auction.bids.isEmpty()) {
                won.add(auction);
            }
        }
        Collections.sort(won, new Comparator<Auction>() {
            @Override
            public int compare(Auction a, Auction b) {
                return Long.compare(b.end, a.end);
            }
        });
        return won;
    }

    private String imageUrl(Auction auction) {
        return server.images.url("auction/" + auction.id + ".png");
    }
}
