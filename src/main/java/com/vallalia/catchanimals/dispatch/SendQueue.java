/*
 * Moves packets from callers of send to one writer thread that writes them in order through
 * MobileClient.writePacket while connected is true. The Vector is also the lock used to wake that
 * thread.
 */
package com.vallalia.catchanimals.dispatch;

import java.io.IOException;
import java.util.Vector;

final class SendQueue implements Runnable {
   final MobileClient client;
   private final Vector<Packet> queue;

   private SendQueue(MobileClient client) {
      this.client = client;
      this.queue = new Vector<>();
   }

   SendQueue(MobileClient client, byte tag) {
      this(client);
   }

   public final void enqueue(Packet packet) {
      // A packet whose code is pendingId, sent less than 10000 ms after lastSeenTime, is not
      // queued; instead the listener gets a code -1 packet on the caller's thread. While
      // lastSeenTime is -1 the gap is huge, so nothing is held back.
      if(this.client.pendingId == packet.code && System.currentTimeMillis() - this.client.lastSeenTime < 10000L) {
         Packet rejected = new Packet(-1);
         this.client.listener.onPacket(rejected);
      } else {
         this.queue.addElement(packet);
         synchronized(this.queue) {
            this.queue.notifyAll();
         }
      }
   }

   @Override
   public final void run() {
      while(this.client.connected) {
         while(this.queue.size() > 0) {
            Packet packet = this.queue.elementAt(0);
            this.queue.removeElementAt(0);

            try {
               this.client.writePacket(packet);
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         synchronized(this.queue) {
            try {
               if (this.queue.isEmpty()) this.queue.wait();
            } catch (InterruptedException e) {
               ;
            }
         }
      }

   }

   public final void clear() {
      synchronized(this.queue) {
         this.queue.removeAllElements();
         this.queue.notifyAll();
      }
   }
}
