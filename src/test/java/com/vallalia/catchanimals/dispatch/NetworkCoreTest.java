/*
 * Exercises the dispatch layer without a server. A frame built by Packet.encode with an XteaCipher
 * is read back by a ReceiveLoop from a byte array, and raw payloads go straight to
 * MessageDispatcher.onPacket, whose listeners receive the parsed TaskSlot. The collector listener
 * is added on each dispatch and removed after every test; it records each slot, and dispatch
 * returns the newest one.
 */
package com.vallalia.catchanimals.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.network.model.ItemInventory;
import com.vallalia.network.model.PlayerProfile2;
import com.vallalia.progress.ProgressManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class NetworkCoreTest {

    private final List<TaskSlot> slots = new ArrayList<TaskSlot>();

    private final ResultCallback collector = new ResultCallback() {
        @Override
        public void onResultReady(TaskSlot slot) {
            slots.add(slot);
        }
    };

    @After
    public void removeCollector() {
        MessageDispatcher.getInstance().removeListener(collector);
    }

    private TaskSlot dispatch(int code, int param, byte[] payload) {
        // dispatch reads the list right after onPacket, so it relies on listeners being called
        // within that call.
        MessageDispatcher.getInstance().addListener(collector);
        MessageDispatcher.getInstance().onPacket(new Packet(code, param, payload));
        return slots.get(slots.size() - 1);
    }

    @Test
    public void encryptedFrameComesBackWholeThroughTheReceiveLoop() throws Exception {
        // The same seed on the sending and receiving cipher is what lets the loop decrypt the
        // frame.
        long seed = 0x0123456789ABCDEFL;
        Packet sent = new Packet(10011, 29);
        sent.writeString("Alice");
        sent.writeString("5f4dcc3b5aa765d61d8327deb882cf99");
        sent.writeInt2(1);
        byte[] frame = sent.encode(new XteaCipher(seed));
        assertEquals(1, frame[4]);

        final List<Packet> received = new ArrayList<Packet>();
        // Drops any earlier connection before the singleton client's stream, cipher, flag and
        // listener are set by hand.
        HeadlessGdx.disconnect();
        MobileClient client = MobileClient.getInstance();
        client.input = new DataInputStream(new ByteArrayInputStream(frame));
        client.cipher = new XteaCipher(seed);
        client.connected = true;
        client.listener = new NetListener() {
            @Override
            public void onPacket(Packet packet) {
                received.add(packet);
            }

            @Override
            public void onDisconnected() {
            }
        };
        // run returns once the stream is used up, so both the packet and the lost-connection
        // notice are in received when it ends.
        new ReceiveLoop(client, (byte) 0).run();

        Packet packet = received.get(0);
        assertEquals(10011, packet.code);
        assertEquals(29, packet.param);
        assertEquals("Alice", packet.data.readUTF());
        assertEquals("5f4dcc3b5aa765d61d8327deb882cf99", packet.data.readUTF());
        assertEquals(1, packet.data.readInt());
        // The end of the stream is reported as a lost connection.
        assertEquals(-100, received.get(1).code);
    }

    @Test
    public void loginReplyBecomesTheSlotTheLoginScreenReads() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The login reply's payload: an int id, then a UTF name.
        out.writeInt(42);
        out.writeUTF("alice");
        TaskSlot slot = dispatch(10011, 29, bytes.toByteArray());

        assertEquals(10011, slot.groupId);
        assertEquals(29, slot.commandId);
        assertTrue(Session2.loggedIn);
        assertEquals(42, Session2.serverInfo.id);
        assertEquals("alice", Session2.serverInfo.guestName);
        // The slot's data is the very profile object now held by the session.
        assertSame(Session2.serverInfo, slot.data);
    }

    @Test
    public void rankingReplyBecomesAList() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A count of 2, then for each entry an id, a name, two ints and two longs.
        out.writeInt(2);
        for (int i = 1; i <= 2; i++) {
            out.writeInt(i);
            out.writeUTF("player" + i);
            out.writeInt(3);
            out.writeInt(10 + i);
            out.writeLong(0L);
            out.writeLong(0L);
        }
        TaskSlot slot = dispatch(10099, 40002, bytes.toByteArray());

        assertEquals(10099, slot.type);
        assertEquals(40002, slot.code);
        List<?> list = (List<?>) slot.data;
        assertEquals(2, list.size());
        assertEquals("player2", ((PlayerProfile2) list.get(1)).username);
    }

    @Test
    public void countPastItsBytesIsRefused() throws Exception {
        ArrayList<ItemInventory> owned = new ArrayList<ItemInventory>();
        ProgressManager.achievements = owned;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The payload declares 1000 entries but only one long follows.
        out.writeInt(1000);
        out.writeLong(7L);
        TaskSlot slot = dispatch(10099, 36002, bytes.toByteArray());

        // The listeners still hear of the reply, with nothing parsed and the old list kept.
        assertEquals(36002, slot.code);
        assertNull(slot.data);
        assertSame(owned, ProgressManager.achievements);
    }
}
