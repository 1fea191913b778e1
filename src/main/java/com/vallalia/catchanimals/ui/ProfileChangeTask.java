/*
 * Applies a server result to ProfileDialog, choosing a branch by the slot's code and ignoring any
 * other code. Each handled branch reads the result as a Boolean and acts only when it is true. The
 * 92 and 98 branches show a success message and close the dialog, while the 96 branch only shows
 * its message and leaves the dialog open.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ProfileChangeTask implements Runnable {
   ProfileChangeTask(ProfileDialog task, TaskSlot slot) {
      this.owner = task;
      this.response = slot;
   }

   @Override
   public final void run() {
      switch(this.response.code) {
      default:
         break;
      case 92:
         if(((Boolean)this.response.result).booleanValue()) {
            // What the server now holds, for the dialog opened next.
            Session2.serverInfo.fullName = this.owner.fullNameField.getText();
            Session2.serverInfo.phone = this.owner.phoneField.getText();
            // A checked gender button maps to 0 and an unchecked one to 1, the same mapping
            // SubmitListener sends.
            Session2.serverInfo.gender = this.owner.genderButton.isChecked() ? 0 : 1;
            GameUtils.showLoading(this.owner.getStage(), Localization.get("changeprofilesuccess"));
            ProfileDialog.closeDialog(this.owner);
         }
         break;
      case 96:
         if(((Boolean)this.response.result).booleanValue()) {
            GameUtils.showLoading(this.owner.getStage(), Localization.get("changepasssuccess"));
         }
         break;
      case 98:
         if(((Boolean)this.response.result).booleanValue()) {
            GameUtils.showLoading(this.owner.getStage(), Localization.get("changeemailsuccess"));
            ProfileDialog.closeDialog(this.owner);
         }
      }

   }

   final ProfileDialog owner;
   private final TaskSlot response;
}
