/*
 * Stand-in for the game server: one handler per packet group (10011 accounts, 13001 profile,
 * 10099 shop and stats, ...). StandInServer keeps one per group and hands it every request of that
 * group; a later part adds its own handler for its group the same way.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.IOException;

interface GroupHandler {

    /** Answers one request; runs under the server's state lock. A short payload throws. */
    void handle(ClientConnection client, Packet request) throws IOException;
}
