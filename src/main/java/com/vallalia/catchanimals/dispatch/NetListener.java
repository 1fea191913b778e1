/*
 * Gets received packets and disconnect notices, often on the receive thread.
 */
package com.vallalia.catchanimals.dispatch;

public interface NetListener {
   void onPacket(Packet packet);

   void onDisconnected();
}
