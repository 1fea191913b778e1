/*
 * Stand-in for the game server's announcements: the 19999/8888 push of type 1, which the game
 * shows as a notice over the screen. Every line typed on the stand-in's console goes to every
 * player logged in, in both languages, with a picture on the ImageServer and shown for ten seconds.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.Packet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class Announcements {

    private static final int GROUP = 19999;
    private static final long SHOWN_MILLIS = 10000;

    private Announcements() {
    }

    /** Announces each line read from the console until it ends. */
    public static void fromConsole(StandInServer server, InputStream console) throws IOException {
        BufferedReader lines = new BufferedReader(new InputStreamReader(console, "UTF-8"));
        for (String line; (line = lines.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                System.out.println("announced to " + announce(server, line.trim()) + " player(s) online");
            }
        }
    }

    /** Pushes the text to every logged-in connection; returns how many there were. */
    static int announce(StandInServer server, String text) {
        String image = server.images.url("notice.png");
        Packet push = new Packet(GROUP, 8888);
        // no link: the notice then copies nothing when tapped
        push.writeString("");
        push.writeString(text);
        push.writeString(image);
        push.writeString("");
        push.writeString(text);
        push.writeString(image);
        push.writeInt2(1);
        push.writeLong2(SHOWN_MILLIS);
        int sent = 0;
        synchronized (server.accounts) {
            for (ClientConnection connection : server.connections) {
                if (connection.account != null) {
                    connection.send(push);
                    sent++;
                }
            }
        }
        return sent;
    }
}
