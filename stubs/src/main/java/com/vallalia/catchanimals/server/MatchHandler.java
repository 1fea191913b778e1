/*
 * Stand-in for the game server: group 10001, the online 1-vs-1 match and the invites to it.
 * Random pairing by mode (10009); invites by typed name or id (18088) and by id (18080), their
 * answers (18099) and cancels (18077), with refusals told as 10011/49. A room sends 10002, then,
 * unless a player left at once, the opponent (11003) and the round's schedule (10008); a round
 * releases the same animals to both players (20001), credits captures (23003), applies items
 * (36044, then 37004 and 37000 on a timer), forwards emoticons (10025) and ends with the result
 * (10044), which adds a win and a loss to the accounts. Rematch is 10005; 10003 or a dropped
 * connection leaves, and a leave during a round tells the other player (11005) and gives it the
 * win (its own 10044). Timed pushes run on one scheduler thread under the server's state lock.
 * Settings: match.seconds (round length, default 60) and invite.seconds (how long an invite
 * waits for an answer, default 30; a player in the tutorial or in a match never answers).
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

final class MatchHandler implements GroupHandler {

    private static final int GROUP = 10001;
    /** The antidote's status in the catalogue: it works on its user. */
    private static final int ANTIDOTE = 999;
    /** Between 10002 and the start: a player whose wait was cancelled answers 10002 with a leave. */
    private static final long START_DELAY = 1000;
    /** The client listens to the match only from the frame after 10008. */
    private static final long FIRST_RELEASE = 1500;
    private static final long RELEASE_EVERY = 2000;
    /** The client's clock reaches 0 two seconds after the round's length. */
    private static final long CLOCK_LEAD = 2000;
    /** Seconds a released animal stays on the field. */
    private static final int ESCAPE_SECONDS = 12;
    /**
     * The round's animals (10008 slots): type, points a farm animal gives the player whose pen it
     * lands in, points a wolf or lion takes from that player, and the seconds a wolf or lion thrown
     * back out of a fenced pen stays.
     */
    private static final int[][] SLOTS = {
            {1, 1, 1, 10}, {2, 2, 2, 10}, {3, 2, 2, 10}, {4, 3, 3, 10},
            {5, 4, 4, 10}, {6, 3, 3, 10}, {7, 0, 3, 10}, {8, 0, 5, 10}};

    /** One player of a room. */
    private static final class Seat {
        final ClientConnection client;
        final Account account;
        int score;
        /** Creatures credited to this player, and wolves and lions it put in the other's pen, by type. */
        final int[] caught = new int[10];
        final int[] thrown = new int[10];
        boolean rematch;

        Seat(ClientConnection client) {
            this.client = client;
            this.account = client.account;
        }
    }

    /** An item working on a player until its time is up. */
    private static final class Effect {
        Seat caster;
        Seat target;
        long cardUid;
        int itemId;
    }

    private static final class Room {
        final int id;
        final int mode;
        /** Made from an invite: a leave before the start is told to the other, not re-queued. */
        final boolean invited;
        final Seat[] seats;
        boolean started;
        boolean playing;
        /** Counts the starts and ends of rounds; a timed push of an earlier one is dropped. */
        int round;
        final Map<Integer, Integer> released = new HashMap<Integer, Integer>();
        final Set<Integer> credited = new HashSet<Integer>();
        final List<Effect> effects = new ArrayList<Effect>();

        Room(int id, int mode, boolean invited, ClientConnection a, ClientConnection b) {
            this.id = id;
            this.mode = mode;
            this.invited = invited;
            this.seats = new Seat[]{new Seat(a), new Seat(b)};
        }

        Seat seat(ClientConnection client) {
            return seats[0].client == client ? seats[0] : seats[1];
        }

        Seat seat(int playerId) {
            for (Seat seat : seats) {
                if (seat.account.id == playerId) {
                    return seat;
                }
            }
            return null;
        }

        Seat other(Seat seat) {
            return seats[0] == seat ? seats[1] : seats[0];
        }
    }

    /** An invite waiting for its answer. */
    private static final class Invite {
        ClientConnection from;
        int to;
        int mode;
        ScheduledFuture<?> timeout;
    }

    private final StandInServer server;
    private final int matchSeconds = Integer.getInteger("match.seconds", 60);
    private final long inviteMillis = Integer.getInteger("invite.seconds", 30) * 1000L;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable task) {
                    Thread thread = new Thread(task, "stand-in-match-timer");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    /** The player waiting for a random match, by mode. */
    private final Map<Integer, ClientConnection> waiting = new HashMap<Integer, ClientConnection>();
    private final List<Room> rooms = new ArrayList<Room>();
    private final List<Invite> invites = new ArrayList<Invite>();
    private final Random random = new Random();
    private int nextRoomId = 1;
    private int nextCreatureId = 1;

    MatchHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        if (client.account == null) {
            client.log(GROUP + "/" + request.param + " without a log-in, not served");
            return;
        }
        Room room = roomOf(client);
        switch (request.param) {
            case 10009:
                find(client, in.readInt());
                break;
            case 10003:
                // also sent twice from the result window, and for a room already gone
                leave(client);
                client.send(closed());
                break;
            case 18077:
                leave(client);
                break;
            case 10005:
                if (room == null) {
                    // the other player has left
                    client.send(closed());
                } else if (room.started && !room.playing) {
                    room.seat(client).rematch = true;
                    if (room.other(room.seat(client)).rematch) {
                        startRound(room);
                    }
                }
                break;
            case 23003: {
                // every in-match request starts with the room's three ints of 10002, echoed
                in.skipBytes(12);
                int n = in.readInt();
                int[][] claims = new int[n][];
                for (int i = 0; i < n; i++) {
                    claims[i] = new int[]{in.readInt(), in.readInt()};
                }
                if (room != null && room.playing) {
                    credit(room, room.seat(client), claims);
                }
                break;
            }
            case 36044: {
                in.skipBytes(12);
                long cardUid = in.readLong();
                int itemId = in.readInt();
                Catalogue.ItemMeta meta = server.catalogue.get(itemId);
                if (room != null && room.playing && meta != null && meta.status != 0) {
                    useItem(room, room.seat(client), cardUid, meta);
                }
                break;
            }
            case 10025: {
                in.skipBytes(12);
                String emoticon = in.readUTF();
                if (room != null) {
                    Packet forward = new Packet(GROUP, 10025);
                    forward.writeInt2(0);
                    forward.writeString("");
                    forward.writeString(emoticon);
                    room.other(room.seat(client)).client.send(forward);
                }
                break;
            }
            case 18088: {
                int mode = in.readInt();
                String typed = in.readUTF().trim();
                Account target = server.accounts.byName(typed);
                if (target == null && typed.matches("\\d{1,9}")) {
                    target = server.accounts.byId(Integer.parseInt(typed));
                }
                invite(client, mode, target, typed);
                break;
            }
            case 18080: {
                int mode = in.readInt();
                int targetId = in.readInt();
                invite(client, mode, server.accounts.byId(targetId), String.valueOf(targetId));
                break;
            }
            case 18099:
                in.readInt();
                answer(client, in.readInt(), in.readBoolean());
                break;
            default:
                client.log(GROUP + "/" + request.param + " not served");
        }
    }

    /** A player leaves: out of the wait, its invite and its room; the other player is told. */
    void leave(ClientConnection client) {
        stopWaiting(client);
        Room room = roomOf(client);
        if (room == null) {
            return;
        }
        rooms.remove(room);
        Seat other = room.other(room.seat(client));
        if (room.playing) {
            forfeit(room.seat(client), other);
        }
        if (room.started) {
            other.client.send(closed());
        } else if (room.invited) {
            alert(other.client, room.seat(client).account.name + " has left.",
                    room.seat(client).account.name + " da roi di.");
        } else {
            find(other.client, room.mode);
        }
    }

    void stop() {
        timer.shutdownNow();
    }

    /** Out of the random wait, and its own invite dropped. */
    private void stopWaiting(ClientConnection client) {
        waiting.values().remove(client);
        Invite invite = inviteFrom(client);
        if (invite != null) {
            drop(invite);
        }
    }

    private void find(ClientConnection client, int mode) {
        waiting.values().remove(client);
        ClientConnection other = waiting.remove(mode);
        if (other == null) {
            waiting.put(mode, client);
        } else {
            open(other, client, mode, false);
        }
    }

    private void invite(ClientConnection client, int mode, Account target, String typed) {
        stopWaiting(client);
        ClientConnection to = target == null ? null : server.connectionOf(target.id);
        if (target == null) {
            alert(client, "There is no player " + typed + ".", "Khong co nguoi choi " + typed + ".");
        } else if (target == client.account) {
            alert(client, "You cannot invite yourself.", "Ban khong the tu moi minh.");
        } else if (to == null) {
            alert(client, target.name + " is not online.", target.name + " khong truc tuyen.");
        } else if (roomOf(to) != null) {
            alert(client, target.name + " is playing a match.", target.name + " dang choi.");
        } else {
            final Invite invite = new Invite();
            invite.from = client;
            invite.to = target.id;
            invite.mode = mode;
            invite.timeout = later(inviteMillis, new Runnable() {
                @Override
                public void run() {
                    if (invites.contains(invite)) {
                        drop(invite);
                        String name = server.accounts.byId(invite.to).name;
                        alert(invite.from, name + " did not answer.", name + " khong tra loi.");
                    }
                }
            });
            invites.add(invite);
            Packet push = new Packet(GROUP, 18099);
            push.writeInt2(mode);
            push.writeInt2(client.account.id);
            push.writeString(client.account.name);
            push.writeInt2(client.account.avatar);
            to.send(push);
        }
    }

    private void answer(ClientConnection client, int inviterId, boolean accepted) {
        Invite invite = null;
        for (Invite open : invites) {
            if (open.to == client.account.id && open.from.account.id == inviterId) {
                invite = open;
            }
        }
        if (invite != null) {
            drop(invite);
        }
        if (!accepted) {
            // the client's decline also ends its wish for a random match
            waiting.values().remove(client);
            if (invite != null) {
                alert(invite.from, client.account.name + " declined your invite.",
                        client.account.name + " da tu choi loi moi.");
            }
        } else if (invite == null) {
            alert(client, "The invite is no longer open.", "Loi moi khong con nua.");
        } else {
            stopWaiting(client);
            open(invite.from, client, invite.mode, true);
        }
    }

    private void open(ClientConnection a, ClientConnection b, int mode, boolean invited) {
        final Room room = new Room(nextRoomId++, mode, invited, a, b);
        rooms.add(room);
        for (int seat = 0; seat < 2; seat++) {
            Packet assigned = new Packet(GROUP, 10002);
            assigned.writeBoolean2(true);
            assigned.writeInt2(mode);
            assigned.writeInt2(room.id);
            assigned.writeInt2(seat);
            room.seats[seat].client.send(assigned);
        }
        later(room, START_DELAY, new Runnable() {
            @Override
            public void run() {
                room.started = true;
                for (Seat seat : room.seats) {
                    Seat other = room.other(seat);
                    Packet opponent = new Packet(GROUP, 11003);
                    opponent.writeInt2(1);
                    opponent.writeInt2(other.account.id);
                    opponent.writeString(other.account.name);
                    opponent.writeInt2(other.account.avatar);
                    // type, level, count and value: the client reads them but uses none
                    for (int i = 0; i < 4; i++) {
                        opponent.writeInt2(0);
                    }
                    seat.client.send(opponent);
                }
                startRound(room);
            }
        });
    }

    private void startRound(final Room room) {
        room.round++;
        room.playing = true;
        room.released.clear();
        room.credited.clear();
        room.effects.clear();
        Packet schedule = new Packet(GROUP, 10008);
        schedule.writeBoolean2(true);
        schedule.writeInt2(random.nextInt(4));
        schedule.writeInt2(matchSeconds);
        schedule.writeInt2(SLOTS.length);
        for (int[] slot : SLOTS) {
            for (int value : slot) {
                schedule.writeInt2(value);
            }
        }
        schedule.writeInt2(room.seats.length);
        for (Seat seat : room.seats) {
            seat.score = 0;
            Arrays.fill(seat.caught, 0);
            Arrays.fill(seat.thrown, 0);
            schedule.writeInt2(seat.account.id);
            // the item cards: what the player has equipped in the shop
            ShopHandler.dropExpired(seat.account);
            List<Account.OwnedItem> cards = new ArrayList<Account.OwnedItem>();
            for (Account.OwnedItem item : seat.account.items) {
                if (item.equip) {
                    cards.add(item);
                }
            }
            schedule.writeInt2(cards.size());
            for (Account.OwnedItem card : cards) {
                schedule.writeLong2(card.itemId);
                schedule.writeInt2(card.metaId);
            }
        }
        sendBoth(room, schedule);
        for (long at = FIRST_RELEASE; at < matchSeconds * 1000L; at += RELEASE_EVERY) {
            later(room, at, new Runnable() {
                @Override
                public void run() {
                    release(room);
                }
            });
        }
        later(room, matchSeconds * 1000L + CLOCK_LEAD, new Runnable() {
            @Override
            public void run() {
                endRound(room);
            }
        });
    }

    /** A few random animals of the round's types, the same to both players. */
    private void release(Room room) {
        int n = 2 + room.mode;
        Packet releases = new Packet(GROUP, 20001);
        releases.writeInt2(n);
        for (int i = 0; i < n; i++) {
            int id = nextCreatureId++;
            int type = SLOTS[random.nextInt(SLOTS.length)][0];
            room.released.put(id, type);
            releases.writeInt2(id);
            releases.writeInt2(type);
            releases.writeInt2(1 + random.nextInt(3));
            releases.writeInt2(ESCAPE_SECONDS);
        }
        sendBoth(room, releases);
    }

    /**
     * Credits each claimed creature of this round once, to the player whose pen the first claim
     * names; both players get each changed score. A wolf or lion put in the other's pen goes to
     * the other's field too (the ids of 23003).
     */
    private void credit(Room room, Seat claimer, int[][] claims) {
        Map<Seat, List<Integer>> changed = new HashMap<Seat, List<Integer>>();
        for (int[] claim : claims) {
            Integer type = room.released.get(claim[0]);
            Seat seat = room.seat(claim[1]);
            if (type == null || seat == null || !room.credited.add(claim[0])) {
                continue;
            }
            int[] slot = SLOTS[type - 1];
            seat.score = type < 7 ? seat.score + slot[1] : Math.max(0, seat.score - slot[2]);
            seat.caught[type]++;
            if (!changed.containsKey(seat)) {
                changed.put(seat, new ArrayList<Integer>());
            }
            if (type >= 7 && seat != claimer) {
                claimer.thrown[type]++;
                changed.get(seat).add(claim[0]);
            }
        }
        for (Map.Entry<Seat, List<Integer>> e : changed.entrySet()) {
            Packet score = new Packet(GROUP, 23003);
            score.writeInt2(e.getKey().account.id);
            score.writeInt2(e.getKey().score);
            score.writeInt2(e.getValue().size());
            for (int id : e.getValue()) {
                score.writeInt2(id);
            }
            sendBoth(room, score);
        }
    }

    private void useItem(final Room room, final Seat caster, final long cardUid, Catalogue.ItemMeta meta) {
        final Effect effect = new Effect();
        effect.caster = caster;
        effect.target = meta.status == ANTIDOTE ? caster : room.other(caster);
        effect.cardUid = cardUid;
        effect.itemId = meta.id;
        sendBoth(room, itemPacket(36044, effect));
        if (meta.status == ANTIDOTE) {
            for (Effect on : new ArrayList<Effect>(room.effects)) {
                if (on.target == caster) {
                    end(room, on);
                }
            }
        } else {
            room.effects.add(effect);
            later(room, meta.effectDuration, new Runnable() {
                @Override
                public void run() {
                    end(room, effect);
                }
            });
        }
        later(room, meta.minTriggerTime, new Runnable() {
            @Override
            public void run() {
                Packet ready = new Packet(GROUP, 37000);
                ready.writeInt2(1);
                ready.writeInt2(caster.account.id);
                ready.writeLong2(cardUid);
                ready.writeInt2(effect.itemId);
                caster.client.send(ready);
            }
        });
    }

    private void end(Room room, Effect effect) {
        if (room.effects.remove(effect)) {
            sendBoth(room, itemPacket(37004, effect));
        }
    }

    private static Packet itemPacket(int param, Effect effect) {
        Packet packet = new Packet(GROUP, param);
        packet.writeBoolean2(true);
        packet.writeInt2(effect.caster.account.id);
        packet.writeInt2(effect.target.account.id);
        packet.writeLong2(effect.cardUid);
        packet.writeInt2(effect.itemId);
        return packet;
    }

    /** The result from both scores; the higher wins (rank 1), equal scores draw. */
    private void endRound(Room room) {
        room.round++;
        room.playing = false;
        Seat first = room.seats[0];
        Seat second = room.seats[1];
        if (first.score != second.score) {
            Seat winner = first.score > second.score ? first : second;
            winner.account.wins++;
            room.other(winner).account.losses++;
        }
        Packet result = new Packet(GROUP, 10044);
        result.writeInt2(room.seats.length);
        for (Seat seat : room.seats) {
            seat.rematch = false;
            writeResult(result, seat, seat.score >= room.other(seat).score ? 1 : 2);
        }
        sendBoth(room, result);
    }

    /** A leave during a round: the other player is told the leaver has gone, and wins. */
    private static void forfeit(Seat leaver, Seat winner) {
        winner.account.wins++;
        leaver.account.losses++;
        Packet gone = new Packet(GROUP, 11005);
        gone.writeInt2(leaver.account.id);
        winner.client.send(gone);
        Packet result = new Packet(GROUP, 10044);
        result.writeInt2(1);
        writeResult(result, winner, 1);
        winner.client.send(result);
    }

    /** One player's part of a 10044 result. */
    private static void writeResult(Packet result, Seat seat, int rank) {
        int farmAnimals = 0;
        for (int type = 1; type < 7; type++) {
            farmAnimals += seat.caught[type];
        }
        result.writeInt2(seat.account.id);
        result.writeInt2(seat.score);
        result.writeInt2(rank);
        result.writeInt2(farmAnimals);
        result.writeInt2(seat.score);
        // per animal: farm animals caught; wolves and lions thrown ("Throw") and got ("Get")
        result.writeInt2(8);
        for (int type = 1; type <= 8; type++) {
            result.writeInt2(type);
            result.writeInt2(type < 7 ? seat.caught[type] : seat.thrown[type]);
        }
        result.writeInt2(0);
        result.writeInt2(2);
        for (int type = 7; type <= 8; type++) {
            result.writeInt2(type);
            result.writeInt2(seat.caught[type]);
        }
    }

    private Room roomOf(ClientConnection client) {
        for (Room room : rooms) {
            if (room.seats[0].client == client || room.seats[1].client == client) {
                return room;
            }
        }
        return null;
    }

    private Invite inviteFrom(ClientConnection client) {
        for (Invite invite : invites) {
            if (invite.from == client) {
                return invite;
            }
        }
        return null;
    }

    private void drop(Invite invite) {
        invites.remove(invite);
        invite.timeout.cancel(false);
    }

    private static void sendBoth(Room room, Packet packet) {
        for (Seat seat : room.seats) {
            seat.client.send(packet);
        }
    }

    private static Packet closed() {
        Packet packet = new Packet(GROUP, 10003);
        packet.writeBoolean2(true);
        return packet;
    }

    /** The only notice the client shows for a refused, declined or ended invite. */
    private static void alert(ClientConnection client, String english, String vietnamese) {
        Packet packet = new Packet(10011, 49);
        packet.writeString(english);
        packet.writeString(vietnamese);
        client.send(packet);
    }

    /** Runs the task on the timer thread, under the server's state lock. */
    private ScheduledFuture<?> later(long millis, final Runnable task) {
        return timer.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (server.accounts) {
                    task.run();
                }
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the task later unless the room has closed or its round has started or ended meanwhile. */
    private void later(final Room room, long millis, final Runnable task) {
        final int round = room.round;
        later(millis, new Runnable() {
            @Override
            public void run() {
                if (rooms.contains(room) && room.round == round) {
                    task.run();
                }
            }
        });
    }
}
