/*
 * Starts StandInServer on a free local port and points ServerClient at it. It then checks
 * registration, log-in with an md5 password and the profile request. The replies come back through
 * MessageDispatcher, and a ResultCallback puts them in a queue that next reads.
 */
package com.vallalia.catchanimals.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.MobileClient;
import com.vallalia.catchanimals.dispatch.NetConstants;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.ServerAddress;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.network.model.PlayerProfile;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The client's register and log-in through ServerClient against the stand-in server: the replies
 * arrive through MessageDispatcher as the log-in screen receives them.
 */
public class StandInServerTest {

    private final BlockingQueue<TaskSlot> slots = new LinkedBlockingQueue<TaskSlot>();

    @Test(timeout = 20000)
    public void registeredPlayerLogsInAndGetsProfile() throws Exception {
        // Drops any connection an earlier session left, so the client's next connection goes to
        // the address set below.
        HeadlessGdx.disconnect();
        StandInServer server = new StandInServer();
        ServerAddress address = new ServerAddress("127.0.0.1", "server");
        // Port 0 lets start pick a free port, and the port it returns goes into the address.
        address.port = server.start("127.0.0.1", 0);
        ServerClient.getInstance().server = address;
        NetConstants.sessionToken = "test-session";
        // The callback only queues slots; the blocking queue lets the test thread wait for them.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResultReady(TaskSlot slot) {
                slots.add(slot);
            }
        };
        MessageDispatcher.getInstance().addListener(callback);
        try {
            assertTrue(ServerClient.getInstance().sendSessionLogin());
            // as RegisterTask: lower-cased name, plain password; the client then logs in with md5
            ServerClient.sendRankingEntry("Alice", "secret", "alice@example.com");
            // The first registration must give 1. The same name in upper case must then give 0.
            assertEquals(1, next(10011, 39).extra);
            ServerClient.sendRankingEntry("ALICE", "other", "a2@example.com");
            assertEquals(0, next(10011, 39).extra);

            ServerClient.sendAccountLogin("Alice", GameUtils.md5("wrong"));
            // A wrong password must come back as a profile with id -1; the right one gives a
            // positive id.
            assertEquals(-1, ((PlayerProfile) next(10011, 29).result).id);
            ServerClient.sendAccountLogin("Alice", GameUtils.md5("secret"));
            int id = ((PlayerProfile) next(10011, 29).result).id;
            assertTrue(id > 0);

            ServerClient.sendItemUse(id);
            PlayerProfile profile = (PlayerProfile) next(13001, 91).result;
            assertEquals(1, profile.avatar);
            assertEquals("alice", profile.guestName);
            assertEquals(Accounts.STARTING_KEN, profile.lastSeen);
        } finally {
            MessageDispatcher.getInstance().removeListener(callback);
            MobileClient.getInstance().disconnect();
            server.stop();
        }
    }

    /**
     * Replies of another type or parameter are dropped for good. Five seconds with no reply at all
     * fails the test.
     */
    private TaskSlot next(int type, int param) throws InterruptedException {
        TaskSlot slot;
        do {
            slot = slots.poll(5, TimeUnit.SECONDS);
            assertNotNull("no reply " + type + "/" + param, slot);
        } while (slot.type != type || slot.param != param);
        return slot;
    }
}
