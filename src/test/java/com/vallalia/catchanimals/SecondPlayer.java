/*
 * Opens its own socket and starts a daemon thread that decodes incoming frames with FrameReader
 * and queues them. A test sends requests with send() and waits with next() or poll(), which
 * discard frames that do not match; register() chains these for sign-up and login. One instance is
 * one connection, ended with close().
 */
package com.vallalia.catchanimals;

import static org.junit.Assert.assertNotNull;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.dispatch.FrameReader;
import com.vallalia.catchanimals.dispatch.Packet;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test support: a second player as a plain socket client of the stand-in server, speaking the
 * game's own Packet frames (the handshake, then plain frames out; every frame in is queued).
 */
public final class SecondPlayer {

    private final Socket socket;
    /**
     * Shared by all senders; send() locks on it.
     */
    private final DataOutputStream out;
    /**
     * Filled by the reader thread and drained by poll(); unbounded, so frames no test asks for
     * pile up.
     */
    private final BlockingQueue<Packet> received = new LinkedBlockingQueue<Packet>();
    /** The account id of the log-in. */
    public int id;

    public SecondPlayer(int port) throws IOException {
        socket = new Socket("127.0.0.1", port);
        out = new DataOutputStream(socket.getOutputStream());
        // The handshake byte and long are written raw, before any Packet frame.
        out.writeByte(10);
        out.writeLong(1L);
        final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Packet packet;
                    // Ends when FrameReader.read returns null, or through the IOException when
                    // close() shuts the socket.
                    while ((packet = FrameReader.read(in, null)) != null) {
                        received.add(packet);
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        }, "second-player");
        // Daemon, so a reader blocked on an unclosed socket does not keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** Registers the name (password "secret") and logs in; returns this player. */
    public SecondPlayer register(String name) throws IOException, InterruptedException {
        // Sign-up request with param 39: name, password and a mail address built from the name.
        send(10011, 39, name, "secret", name + "@example.com");
        next(10011, 39);
        // Login sends the MD5 of the password, as GameUtils.md5 computes it, not the password
        // itself.
        send(10011, 29, name, GameUtils.md5("secret"));
        // The account id is the first int of the login reply's data.
        id = next(10011, 29).data.readInt();
        return this;
    }

    /** Sends a request whose fields are written in order: Integer, Long, Double, Boolean or String. */
    public void send(int code, int param, Object... fields) throws IOException {
        // Fields go out in argument order with the writer for each runtime type; e.g. send(c, p,
        // 5, "x") writes int 5, then string x.
        Packet packet = new Packet(code, param);
        for (Object field : fields) {
            if (field instanceof Integer) {
                packet.writeInt2((Integer) field);
            } else if (field instanceof Long) {
                packet.writeLong2((Long) field);
            } else if (field instanceof Double) {
                packet.writeDouble2((Double) field);
            } else if (field instanceof Boolean) {
                packet.writeBoolean2((Boolean) field);
            } else {
                // Any type not listed above fails here with ClassCastException.
                packet.writeString((String) field);
            }
        }
        // Locked so two threads sending at once cannot interleave the bytes of their frames.
        synchronized (out) {
            out.write(packet.encode(null));
            out.flush();
        }
    }

    /** The next frame of that code and param, skipping others; fails after 10 s. */
    public Packet next(int code, int param) throws InterruptedException {
        // A missing frame fails the test with its code and param in the message.
        Packet packet = poll(code, param, 10000);
        assertNotNull("no " + code + "/" + param, packet);
        return packet;
    }

    /** The next frame of that code and param within the time, skipping others, or null. */
    public Packet poll(int code, int param, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Packet packet;
        do {
            // Waits at least 1 ms even past the deadline, so one last queued frame can still be
            // taken; a timeout gives null and ends the loop.
            packet = received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } while (packet != null && (packet.code != code || packet.param != param));
        return packet;
    }

    public void close() throws IOException {
        socket.close();
    }
}
