/*
 * Network client contract; MobileClient implements it over a plain socket.
 */
package com.vallalia.catchanimals.dispatch;

public interface GameClient {
   int connect(String host, int port);

   void setListener(NetListener listener);

   void send(Packet packet);

   boolean isConnected();
}
