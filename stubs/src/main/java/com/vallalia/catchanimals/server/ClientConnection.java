/*
 * Stand-in for the game server: one client's connection, on its own thread. It reads the client's
 * 9-byte handshake (protocol byte 10, 8-byte key seed), then every frame with the game's
 * XteaCipher for that seed, routes each request to the handler of its group, and writes the replies
 * as plain (flag 0) frames made by the game's Packet.encode. It remembers which account logged in.
 */
package com.vallalia.catchanimals.server;

import com.vallalia.catchanimals.dispatch.FrameReader;
import com.vallalia.catchanimals.dispatch.Packet;
import com.vallalia.catchanimals.dispatch.XteaCipher;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

final class ClientConnection implements Runnable {

    private static final int PROTOCOL_VERSION = 10;

    final StandInServer server;
    final int number;
    private final Socket socket;
    private DataOutputStream out;
    /** The session token of 10011/19. */
    String sessionToken;
    /** The logged-in account, or null. */
    Account account;
    private long loginTime;

    ClientConnection(StandInServer server, Socket socket, int number) {
        this.server = server;
        this.socket = socket;
        this.number = number;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(socket.getOutputStream());
            int version = in.readUnsignedByte();
            long seed = in.readLong();
            if (version != PROTOCOL_VERSION) {
                log("protocol " + version + " refused");
                return;
            }
            XteaCipher cipher = new XteaCipher(seed);
            log("connected from " + socket.getRemoteSocketAddress());
            Packet request;
            while ((request = FrameReader.read(in, cipher)) != null) {
                GroupHandler handler = server.handlers.get(request.code);
                log("<- " + request.code + "/" + request.param);
                if (handler == null) {
                    log(request.code + "/" + request.param + " not served");
                    continue;
                }
                try {
                    synchronized (server.accounts) {
                        handler.handle(this, request);
                    }
                } catch (EOFException e) {
                    log(request.code + "/" + request.param + " payload too short, not answered");
                }
            }
        } catch (IOException e) {
            if (!socket.isClosed()) {
                log("connection ended: " + e);
            }
        } finally {
            synchronized (server.accounts) {
                logOut();
            }
            close();
            server.connections.remove(this);
            log("closed");
        }
    }

    /** Sends one reply (or push) as a plain frame. */
    void send(Packet packet) {
        byte[] frame = packet.encode(null);
        try {
            synchronized (this) {
                out.write(frame);
                out.flush();
            }
            log("-> " + packet.code + "/" + packet.param + " (" + (frame.length - 13) + " payload bytes)");
        } catch (IOException e) {
            log("send failed: " + e);
        }
    }

    /** Binds this connection to the account, ending an earlier log-in on it. */
    void logIn(Account account) {
        logOut();
        this.account = account;
        this.loginTime = System.currentTimeMillis();
    }

    /**
     * Ends the log-in; the time spent counts into the account's play time, and the player leaves
     * its match wait, invite and room.
     */
    void logOut() {
        if (account != null) {
            server.match.leave(this);
            account.playTime += System.currentTimeMillis() - loginTime;
            account = null;
        }
    }

    /** Play time of the account including the running session when it is logged in here. */
    long playTimeOf(Account of) {
        long time = of.playTime;
        for (ClientConnection connection : server.connections) {
            if (connection.account == of) {
                time += System.currentTimeMillis() - connection.loginTime;
            }
        }
        return time;
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    void log(String text) {
        System.out.println("[client " + number + "] " + text);
    }
}
