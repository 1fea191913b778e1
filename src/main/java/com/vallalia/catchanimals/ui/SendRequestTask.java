/*
 * Sends a room-join request carrying the name, level and token captured at construction. The
 * device id and avatar are read from Session2 when the task runs, not when it is built.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.ServerClient;

final class SendRequestTask implements Runnable {
   SendRequestTask(ProfileDialog task, String name, int level, String token) {
      this.owner = task;
      this.name = name;
      this.level = level;
      this.token = token;
   }

   @Override
   public final void run() {
      ServerClient.getInstance();
      ServerClient.sendRoomJoin(this.name, this.level, Session2.serverInfo.deviceId, this.token, Session2.serverInfo.avatar);
   }

   final ProfileDialog owner;
   private final String name;
   private final int level;
   private final String token;
}
