/*
 * Stand-in for the game server: group 10501, friends. Suggested players (89, online ones first),
 * search by name (91), the friend list (88), the requests waiting for this player (84) and the
 * ones it sent (83), online flags (90), and a friend request (81), its accept (85) or reject (86)
 * and the removal of a friend (87), each pushed to the other player only, never echoed to the
 * sender. Friends and waiting requests are kept on the accounts; a player is online while some
 * connection has its account logged in. Replies use the layouts MessageDispatcher reads.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class FriendHandler implements GroupHandler {

    private static final int GROUP = 10501;

    private final StandInServer server;

    FriendHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        Account me = client.account;
        switch (request.param) {
            case 89: {
                int count = in.readInt();
                List<Account> suggested = new ArrayList<Account>();
                List<Account> offline = new ArrayList<Account>();
                for (Account other : others(me, "")) {
                    if (online(server, other.id)) {
                        suggested.add(other);
                    } else {
                        offline.add(other);
                    }
                }
                suggested.addAll(offline);
                client.send(players(89, suggested.subList(0, Math.min(count, suggested.size()))));
                break;
            }
            case 91:
                // the client sends 4 to 32 characters; a name containing them, in any case, is found
                client.send(players(91, others(me, in.readUTF().trim().toLowerCase())));
                break;
            case 88: {
                List<Account> friends = page(me == null ? null : me.friends, in.readInt(), in.readInt());
                Packet reply = new Packet(GROUP, 88);
                reply.writeInt2(friends.size());
                for (Account friend : friends) {
                    writeFriend(reply, friend);
                }
                client.send(reply);
                break;
            }
            case 84: {
                List<Account> requesters = page(me == null ? null : me.requestsFrom, in.readInt(), in.readInt());
                Packet reply = new Packet(GROUP, 84);
                reply.writeInt2(requesters.size());
                for (Account requester : requesters) {
                    writeRequest(reply, requester.id, me.id, requester);
                }
                client.send(reply);
                break;
            }
            case 83: {
                List<Integer> asked = new ArrayList<Integer>();
                for (Account other : server.accounts.all()) {
                    if (me != null && other.requestsFrom.contains(me.id)) {
                        asked.add(other.id);
                    }
                }
                List<Account> targets = page(asked, in.readInt(), in.readInt());
                Packet reply = new Packet(GROUP, 83);
                reply.writeInt2(targets.size());
                for (Account target : targets) {
                    writeRequest(reply, me.id, target.id, target);
                }
                client.send(reply);
                break;
            }
            case 90: {
                int count = in.readInt();
                Packet reply = new Packet(GROUP, 90);
                reply.writeInt2(count);
                for (int i = 0; i < count; i++) {
                    int id = in.readInt();
                    reply.writeInt2(id);
                    reply.writeBoolean2(online(server, id));
                }
                client.send(reply);
                break;
            }
            case 81: {
                Account target = server.accounts.byId(in.readInt());
                if (me == null || target == null || target == me || me.friends.contains(target.id)) {
                    client.log("friend request refused");
                } else if (target.requestsFrom.add(me.id)) {
                    // the target sees it now, or in its 84 list at its next log-in
                    push(server, target.id, event(80, me));
                }
                break;
            }
            case 85: {
                Account requester = server.accounts.byId(in.readInt());
                if (me == null || requester == null || !me.requestsFrom.remove(requester.id)) {
                    client.log("no friend request to accept");
                    break;
                }
                requester.requestsFrom.remove(me.id);
                me.friends.add(requester.id);
                requester.friends.add(me.id);
                push(server, requester.id, event(85, me));
                break;
            }
            case 86: {
                Account requester = server.accounts.byId(in.readInt());
                if (me == null || requester == null || !me.requestsFrom.remove(requester.id)) {
                    client.log("no friend request to reject");
                    break;
                }
                push(server, requester.id, event(86, me));
                break;
            }
            case 87: {
                Account friend = server.accounts.byId(in.readInt());
                if (me == null || friend == null || !me.friends.remove(friend.id)) {
                    client.log("no such friend to remove");
                    break;
                }
                friend.friends.remove(me.id);
                push(server, friend.id, event(87, me));
                break;
            }
            default:
                client.log(GROUP + "/" + request.param + " not served");
        }
    }

    /** Sends the packet to every connection logged in as that account; false when there is none. */
    static boolean push(StandInServer server, int accountId, Packet packet) {
        boolean sent = false;
        for (ClientConnection connection : server.connections) {
            if (connection.account != null && connection.account.id == accountId) {
                connection.send(packet);
                sent = true;
            }
        }
        return sent;
    }

    static boolean online(StandInServer server, int accountId) {
        return server.connectionOf(accountId) != null;
    }

    /** Every account but me and my friends whose name contains the lower-case text. */
    private List<Account> others(Account me, String text) {
        List<Account> found = new ArrayList<Account>();
        for (Account other : server.accounts.all()) {
            if (other != me && (me == null || !me.friends.contains(other.id))
                    && other.name.toLowerCase().contains(text)) {
                found.add(other);
            }
        }
        return found;
    }

    /** The accounts of the ids from offset, at most limit of them; none without a log-in (null ids). */
    private List<Account> page(Collection<Integer> ids, int offset, int limit) {
        List<Account> found = new ArrayList<Account>();
        List<Integer> all = ids == null ? new ArrayList<Integer>() : new ArrayList<Integer>(ids);
        for (int i = Math.max(offset, 0); i < all.size() && found.size() < limit; i++) {
            found.add(server.accounts.byId(all.get(i)));
        }
        return found;
    }

    /** 89 and 91: a count, then per player (NewFriend) id, name, avatar. */
    private static Packet players(int param, List<Account> players) {
        Packet reply = new Packet(GROUP, param);
        reply.writeInt2(players.size());
        for (Account player : players) {
            writeFriend(reply, player);
        }
        return reply;
    }

    /** The 80, 85, 86 and 87 pushes: a flag, then the player who acted (Friend). */
    private static Packet event(int param, Account of) {
        Packet push = new Packet(GROUP, param);
        push.writeBoolean2(true);
        writeFriend(push, of);
        return push;
    }

    private static void writeFriend(Packet packet, Account of) {
        packet.writeInt2(of.id);
        packet.writeString(of.name);
        packet.writeInt2(of.avatar);
    }

    /** FriendRequest: the requester's id, the asked player's id, then name and avatar of the other player. */
    private static void writeRequest(Packet packet, int userId, int requestId, Account shown) {
        packet.writeInt2(userId);
        packet.writeInt2(requestId);
        packet.writeString(shown.name);
        packet.writeInt2(shown.avatar);
    }
}
