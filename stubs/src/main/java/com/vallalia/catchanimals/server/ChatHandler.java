/*
 * Stand-in for the game server: group 99999, chat. A message to a friend (113), free text or one
 * of the emoticon codes, is pushed as 113 to every connection logged in as that friend, stamped
 * with the sender and the time, and never echoed to the sender. A message to a player who is not
 * a friend, or not logged in, is dropped: nothing is kept for a later log-in.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.DataInputStream;
import java.io.IOException;

final class ChatHandler implements GroupHandler {

    private static final int GROUP = 99999;

    private final StandInServer server;

    ChatHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        Account me = client.account;
        switch (request.param) {
            case 113: {
                int to = in.readInt();
                String content = in.readUTF();
                if (me == null || !me.friends.contains(to)) {
                    client.log("chat to " + to + " dropped: not a friend");
                    break;
                }
                Packet push = new Packet(GROUP, 113);
                push.writeBoolean2(true);
                push.writeInt2(me.id);
                push.writeInt2(to);
                push.writeString(me.name);
                push.writeInt2(me.avatar);
                push.writeLong2(System.currentTimeMillis());
                push.writeString(content);
                if (!FriendHandler.push(server, to, push)) {
                    client.log("chat to " + to + " dropped: not logged in");
                }
                break;
            }
            default:
                client.log(GROUP + "/" + request.param + " not served");
        }
    }
}
