/*
 * Dispatcher callback for ProfileDialog. Only slots of type 13001 are forwarded to
 * ProfileDialog.postResponse, and any exception raised while forwarding is printed and swallowed
 * here.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ResponseHandler implements ResultCallback {
   ResponseHandler(ProfileDialog task) {
      this.owner = task;
   }

   @Override
   public final void onResultReady(TaskSlot slot) {
      try {
         switch(slot.type) {
         case 13001:
            ProfileDialog.postResponse(this.owner, slot);
         default:
            break;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   final ProfileDialog owner;
}
