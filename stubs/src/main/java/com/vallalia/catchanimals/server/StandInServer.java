/*
 * Stand-in for the game server, which is not available. It listens on a TCP port (system
 * properties server.host, default 127.0.0.1, and server.port, default 3004, or the arguments
 * "host port"), serves every client on its own connection and thread, and answers the game's
 * account, profile, shop, stats, event, KEN-pack, friends and chat requests from accounts it keeps
 * in memory, passes friend events and chat on to the other player's connection, and pairs players
 * for the online match and its invites. It also serves the lucky arena's auctions, with their item
 * images on a small HTTP server (ImageServer), and sends every line typed on its console to the
 * players online as an announcement.
 * Framing and cipher are the game's own Packet and XteaCipher. Nothing is stored on disk.
 *
 * Run (no libraries needed): java -cp target/classes com.vallalia.catchanimals.server.StandInServer [host port]
 */
package com.vallalia.catchanimals.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class StandInServer {

    /** Every request is answered under this lock, so handlers see one consistent state. */
    final Accounts accounts = new Accounts();
    final Catalogue catalogue = Catalogue.load();
    final long startTime = System.currentTimeMillis();
    /** Handlers by packet group; a group without one is logged and left unanswered. */
    final Map<Integer, GroupHandler> handlers = new HashMap<Integer, GroupHandler>();
    final Set<ClientConnection> connections = new CopyOnWriteArraySet<ClientConnection>();
    /** The online match and invites (10001); a log-out or a dropped connection leaves them. */
    final MatchHandler match = new MatchHandler(this);
    /** The lucky arena's auctions and bids; a test ends an auction through it. */
    public final AuctionHandler auctions = new AuctionHandler(this);
    /** The item and announcement images, from start() on. */
    ImageServer images;
    private ServerSocket serverSocket;
    private int connectionCount;

    public StandInServer() {
        handlers.put(10011, new AccountHandler(this));
        handlers.put(13001, new ProfileHandler(this));
        handlers.put(10099, new ShopHandler(this));
        handlers.put(18888, new EventHandler(this));
        handlers.put(88888, new KenPackHandler());
        handlers.put(10001, match);
        handlers.put(10071, auctions);
        handlers.put(10501, new FriendHandler(this));
        handlers.put(99999, new ChatHandler(this));
    }

    /** Binds and starts accepting on a background thread; returns the bound port (0 picks a free one). */
    public int start(String host, int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(host, port));
        images = ImageServer.start(host, port, serverSocket.getLocalPort());
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "stand-in-accept");
        acceptThread.start();
        System.out.println("stand-in game server on " + host + ":" + serverSocket.getLocalPort()
                + ", catalogue from " + catalogue.source + " (" + catalogue.items.size() + " items)");
        return serverSocket.getLocalPort();
    }

    /** Stops accepting and closes every connection. */
    public void stop() {
        match.stop();
        images.stop();
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        for (ClientConnection connection : connections) {
            connection.close();
        }
    }

    /** A connection logged in as that account, or null when it is not online. */
    ClientConnection connectionOf(int accountId) {
        for (ClientConnection connection : connections) {
            if (connection.account != null && connection.account.id == accountId) {
                return connection;
            }
        }
        return null;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                ClientConnection connection = new ClientConnection(this, socket, ++connectionCount);
                connections.add(connection);
                new Thread(connection, "stand-in-client-" + connection.number).start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    System.out.println("accept failed: " + e);
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : System.getProperty("server.host", "127.0.0.1");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("server.port", 3004);
        StandInServer server = new StandInServer();
        server.start(host, port);
        Announcements.fromConsole(server, System.in);
    }
}
