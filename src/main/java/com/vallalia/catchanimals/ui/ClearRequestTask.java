/*
 * Sends a server heartbeat carrying the current session's user id converted to a string.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.ServerClient;

final class ClearRequestTask implements Runnable {
   ClearRequestTask(ProfileDialog task) {
      this.owner = task;
   }

   @Override
   public final void run() {
      ServerClient.getInstance();
      ServerClient.sendHeartbeat(String.valueOf(Session2.serverInfo.userId));
   }

   final ProfileDialog owner;
}
