/*
 * Sends an invite reply to the server off the calling thread. run forwards the three stored values
 * to sendSettleGame in the order targetId, battleId, ranked.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class InviteRequestTask implements Runnable {
   final InviteDialog dialog;
   private final int battleId;
   private final boolean ranked;
   private final int targetId;

   InviteRequestTask(InviteDialog dialog, int targetId, int battleId, boolean ranked) {
      this.dialog = dialog;
      this.targetId = targetId;
      this.battleId = battleId;
      this.ranked = ranked;
   }

   @Override
   public final void run() {
      ServerClient.getInstance().sendSettleGame(this.targetId, this.battleId, this.ranked);
   }
}
