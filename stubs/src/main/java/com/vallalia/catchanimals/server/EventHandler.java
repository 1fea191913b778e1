/*
 * Stand-in for the game server: group 18888, events. The event list (9999) is paged by the
 * request's offset and count (its first int is not used) and holds the events the stand-in runs
 * that have not ended: one, open from the server's start for 30 days, that tells what every new
 * account starts with.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class EventHandler implements GroupHandler {

    private static final int GROUP = 18888;
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** One event, in wire order. */
    private static final class Event {
        int idevent;
        int gameid;
        int typeevent;
        String desc;
        String descVn;
        long begin;
        long end;
    }

    private final List<Event> events = new ArrayList<Event>();

    EventHandler(StandInServer server) {
        Event welcome = new Event();
        welcome.idevent = 1;
        welcome.gameid = 1;
        welcome.typeevent = 1;
        welcome.desc = "Every new account starts with " + Accounts.STARTING_KEN + " KEN for the shop.";
        welcome.descVn = "Moi tai khoan moi co " + Accounts.STARTING_KEN + " KEN de mua do.";
        welcome.begin = server.startTime;
        welcome.end = server.startTime + 30 * DAY;
        events.add(welcome);
    }

    @Override
    public void handle(ClientConnection client, Packet request) throws IOException {
        DataInputStream in = request.data;
        if (request.param != 9999) {
            client.log(GROUP + "/" + request.param + " not served");
            return;
        }
        in.readInt();
        int offset = in.readInt();
        int count = in.readInt();
        long now = System.currentTimeMillis();
        List<Event> page = new ArrayList<Event>();
        int skipped = 0;
        for (Event event : events) {
            if (event.end < now || page.size() >= count) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            page.add(event);
        }
        Packet reply = new Packet(GROUP, 9999);
        reply.writeInt2(page.size());
        for (Event event : page) {
            reply.writeInt2(event.idevent);
            reply.writeInt2(event.gameid);
            reply.writeInt2(event.typeevent);
            reply.writeString(event.desc);
            reply.writeString(event.descVn);
            reply.writeLong2(event.begin);
            reply.writeLong2(event.end);
        }
        client.send(reply);
    }
}
