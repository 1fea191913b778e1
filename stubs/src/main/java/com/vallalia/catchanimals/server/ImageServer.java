/*
 * Stand-in for the game server's image host: the addresses of the item images in the auction
 * replies and of the announcement pictures. A small HTTP server (the JDK's com.sun.net.httpserver)
 * answers HEAD and GET of any path with 200 and a PNG, the game's blank placeholder
 * auction/default.png, as the client's FileDownloader fetches and caches each address once.
 * Its host and port are the system properties image.host (default: the game server's host) and
 * image.port (default: the game server's port plus one, or a free port when that one is taken or
 * the game server's port was picked freely).
 */
package com.vallalia.catchanimals.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;

final class ImageServer {

    private static final String PLACEHOLDER = "auction/default.png";

    private final HttpServer http;
    private final byte[] image;
    /** http://host:port/ of this server. */
    final String base;

    private ImageServer(HttpServer http, String host, byte[] image) {
        this.http = http;
        this.image = image;
        this.base = "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    /** Binds as the settings say for a game server on host and boundPort, and starts serving. */
    static ImageServer start(String gameHost, int gamePort, int boundPort) throws IOException {
        String host = System.getProperty("image.host", gameHost);
        int port = Integer.getInteger("image.port", gamePort == 0 ? 0 : boundPort + 1);
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(host, port), 0);
        } catch (BindException e) {
            http = HttpServer.create(new InetSocketAddress(host, 0), 0);
        }
        final ImageServer server = new ImageServer(http, host, placeholder());
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.answer(exchange);
            }
        });
        http.start();
        System.out.println("stand-in image server on " + server.base);
        return server;
    }

    /** The address of an image of that name. */
    String url(String name) {
        return base + name;
    }

    void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        // a HEAD answer has no body
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : image.length);
        if (!head) {
            OutputStream body = exchange.getResponseBody();
            body.write(image);
        }
        exchange.close();
    }

    private static byte[] placeholder() throws IOException {
        InputStream in = ImageServer.class.getClassLoader().getResourceAsStream(PLACEHOLDER);
        if (in == null) {
            throw new IOException(PLACEHOLDER + " is not on the class path");
        }
        return Catalogue.readAll(in);
    }
}
