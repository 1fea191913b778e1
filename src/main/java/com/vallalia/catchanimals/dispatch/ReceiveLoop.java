/*
 * Reads frames from the client's input on its own thread while connected is true and hands each
 * decoded packet to the listener. A frame is a length int, a flag byte and length-1 body bytes.
 * Flag 1 means the body is decrypted before code, param and payload are split out. A length of 0
 * or less, or an empty body, ends the loop and disconnects. An exception while connected instead
 * gives the listener a code -100 packet and clears connected.
 */
package com.vallalia.catchanimals.dispatch;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.SocketTimeoutException;

final class ReceiveLoop implements Runnable {
   final MobileClient client;

   private ReceiveLoop(MobileClient client) {
      this.client = client;
   }

   ReceiveLoop(MobileClient client, byte tag) {
      this(client);
   }

   @Override
   public final void run() {
      try {
         while(this.client.connected) {
            try {
               int length = this.client.input.readInt();
               Packet packet;
               if(length <= 0) {
                  packet = null;
               } else {
                  byte flag = (byte)this.client.input.read();
                  int bodyLength = length - 1;
                  byte[] body = new byte[bodyLength];
                  int offset = 0;
                  int read = 0;

                  // read can return fewer bytes than asked, so it loops until the body is full or
                  // the stream ends. An early end leaves the rest of the body as zeros.
                  while(read != -1 && offset < bodyLength) {
                     read = this.client.input.read(body, offset, bodyLength - offset);
                     if(read > 0) {
                        offset += read;
                     }
                  }

                  if(bodyLength == 0) {
                     packet = null;
                  } else {
                     if(flag == 1) {
                        XteaCipher cipher = this.client.cipher;
                        // encrypted body: a length word followed by whole 8-byte blocks
                        if(body.length % 4 == 0 && (body.length >> 2) % 2 == 1) {
                           int[] words = new int[body.length >> 2];
                           XteaCipher.packBytes(body, words, 0);
                           cipher.decrypt(words);
                           body = XteaCipher.unpackBytes(words, 1, words[0]);
                        } else {
                           // A null body makes the stream constructor throw, which ends the loop
                           // through the outer handler.
                           body = null;
                        }
                     }

                     ByteArrayInputStream stream = new ByteArrayInputStream(body);
                     DataInputStream dataStream = new DataInputStream(stream);
                     int code = dataStream.readInt();
                     int param = dataStream.readInt();
                     byte[] payload = new byte[dataStream.available()];
                     dataStream.read(payload);
                     packet = new Packet(code, param, payload);
                     dataStream.close();
                     stream.close();
                     MobileClient owner = this.client;
                     // Counts the body and the 4-byte length prefix.
                     owner.bytesReceived += (long)(bodyLength + 4);
                  }
               }

               if(packet != null) {
                  try {
                     this.client.listener.onPacket(packet);
                  } catch (Exception e) {
                     // A listener failure is printed and reading goes on.
                     System.out.print("MobileClient" + e.getMessage());
                  }
                  continue;
               }

               break;
            } catch (SocketTimeoutException e) {
               ;
            }
         }
      } catch (Exception e) {
         if(this.client.connected) {
            Packet lostPacket = new Packet(-100);
            this.client.listener.onPacket(lostPacket);
            this.client.connected = false;
         }
      }

      if(this.client.connected) {
         if(this.client.listener != null) {
            NetListener listener = this.client.listener;
         }

         this.client.disconnect();
      }

   }
}
