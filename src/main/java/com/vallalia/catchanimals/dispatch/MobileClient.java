/*
 * Holds the single shared connection in package fields that ConnectTask fills and SendQueue and
 * ReceiveLoop read. Callers set a listener, connect, then send. Packets go through SendQueue to
 * writePacket, and replies reach the listener from ReceiveLoop.
 */
package com.vallalia.catchanimals.dispatch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public final class MobileClient implements GameClient {
   protected static MobileClient instance;
   public boolean connecting;
   public boolean connected;
   public NetListener listener;
   DataOutputStream out;
   DataInputStream input;
   Socket socket;
   SendQueue sendQueue;
   ReceiveLoop receiveLoop;
   private ConnectTask connectTask;
   XteaCipher cipher;
   public static boolean useEncryption = true;
   public byte protocolVersion = (byte)10;
   public long bytesSent;
   public long bytesReceived;
   long lastSeenTime = -1L;
   int pendingId = -1;

   private MobileClient() {
   }

   public static MobileClient getInstance() {
      if(instance == null) {
         instance = new MobileClient();
      }

      return instance;
   }

   @Override
   public final boolean isConnected() {
      return this.connected && this.socket != null && this.socket.isConnected();
   }

   @Override
   public final void setListener(NetListener listener) {
      this.listener = listener;
   }

   @Override
   public final int connect(String host, int port) {
      // Returns 1 when connected, whether new or existing, 0 when the new attempt fails, and 2
      // while another attempt is running. A new attempt closes the old streams first and blocks
      // the caller until the handshake is sent.
      if(!this.connected && !this.connecting) {
         this.closeStreams();
         this.connectTask = new ConnectTask(this, host, port);
         return !this.connectTask.connect()?0:1;
      } else {
         return this.connected?1:2;
      }
   }

   public final void setKey(long seed) {
      cipher = new XteaCipher(seed);
   }

   @Override
   public final void send(Packet packet) {
      // Needs a successful connect first, since sendQueue is created there.
      this.sendQueue.enqueue(packet);
   }

   /**
    * Synchronized so frames never interleave on the stream. A null frame writes nothing, and
    * closing the packet drops its cached frame.
    */
   final synchronized void writePacket(Packet packet) throws IOException {
      byte[] frame;
      if((frame = packet.encode(cipher)) != null) {
         this.out.write(frame);
         this.bytesSent += (long)frame.length;
      }

      this.out.flush();
      packet.close();
   }

   public final void disconnect() {
      if(this.sendQueue != null) {
         this.sendQueue.clear();
      }

      this.closeStreams();
      // The byte counters restart with each connection.
      this.bytesSent = 0L;
      this.bytesReceived = 0L;
   }

   private void closeStreams() {
      try {
         // The flags are cleared first, so the worker loops that test connected stop on their next
         // check.
         this.connected = false;
         this.connecting = false;
         if(this.socket != null) {
            this.socket.shutdownInput();
            this.socket.shutdownOutput();
            this.socket.close();
            this.socket = null;
         }

         if(this.out != null) {
            this.out.close();
            this.out = null;
         }

         if(this.input != null) {
            this.input.close();
            this.input = null;
         }

         System.gc();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
