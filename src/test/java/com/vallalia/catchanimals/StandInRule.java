/*
 * JUnit ExternalResource that starts a StandInServer before use and afterwards disconnects the
 * shared MobileClient before stopping the server.
 */
package com.vallalia.catchanimals;

import com.vallalia.catchanimals.dispatch.MobileClient;
import com.vallalia.catchanimals.server.StandInServer;

import org.junit.rules.ExternalResource;

/**
 * Test support: a stand-in server on a free local port for a test class (as a ClassRule) or for
 * each test (as a Rule), stopped afterwards together with the client's connection to it.
 */
public final class StandInRule extends ExternalResource {

    public StandInServer server;
    public int port;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        // Port 0 asks for a free port; the port returned by start is kept for tests to pass to
        // HeadlessGdx.session.
        port = server.start("127.0.0.1", 0);
    }

    @Override
    protected void after() {
        // The client disconnects first, so the server is not stopped under a live connection.
        MobileClient.getInstance().disconnect();
        server.stop();
    }
}
