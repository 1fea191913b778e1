/*
 * Opens the socket for MobileClient and starts a session. connect runs on the caller's thread. It
 * fills the client's socket and stream fields and builds the client's cipher from the current
 * time. It sends that time after the protocol version byte, so the peer receives the seed. It then
 * starts one receive thread and one send thread, both of which run while connected is true.
 */
package com.vallalia.catchanimals.dispatch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

final class ConnectTask {
   final MobileClient client;
   private final String host;
   private final int port;

   ConnectTask(MobileClient client, String host, int port) {
      this.client = client;
      this.host = host;
      this.port = port;
   }

   public final boolean connect() {
      this.client.connecting = true;

      boolean result;
      try {
         String targetHost = this.host;
         int targetPort = this.port;
         this.client.socket = new Socket(targetHost, targetPort);
         this.client.out = new DataOutputStream(this.client.socket.getOutputStream());
         this.client.input = new DataInputStream(this.client.socket.getInputStream());
         long timestamp = System.currentTimeMillis();
         this.client.setKey(timestamp);
         // handshake: protocol version followed by the key seed, big-endian
         byte[] handshake = new byte[]{this.client.protocolVersion, (byte)(timestamp >>> 56), (byte)(timestamp >>> 48), (byte)(timestamp >>> 40), (byte)(timestamp >>> 32), (byte)(timestamp >>> 24), (byte)(timestamp >>> 16), (byte)(timestamp >>> 8), (byte)(timestamp >>> 0)};
         this.client.out.write(handshake);
         this.client.out.flush();
         // Set before the threads start, since both loops stop as soon as connected is false.
         this.client.connected = true;
         this.client.sendQueue = new SendQueue(this.client, (byte)0);
         this.client.receiveLoop = new ReceiveLoop(this.client, (byte)0);
         Thread receiveThread = new Thread(this.client.receiveLoop);
         receiveThread.setPriority(10);
         receiveThread.start();
         Thread sendThread = new Thread(this.client.sendQueue);
         sendThread.start();
         this.client.connecting = false;
         result = true;
      } catch (Exception e) {
         e.printStackTrace();
         // Teardown and the disconnect notice happen only when a listener is set; either way the
         // result is false.
         if(this.client.listener != null) {
            this.client.disconnect();
            this.client.listener.onDisconnected();
         }

         result = false;
      }

      return result;
   }
}
