/*
 * Answers an invite with acceptance when the dialog's OK button changes. The reply is sent on a
 * background thread, a waiting message is shown, and then the dialog is hidden.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.network.model.PlayerProfile2;

final class AcceptInviteListener extends ChangeListener {
   final InviteDialog dialog;
   private final PlayerProfile2 invite;

   AcceptInviteListener(InviteDialog dialog, PlayerProfile2 invite) {
      this.dialog = dialog;
      this.invite = invite;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      // This returns at once because the server call runs on its own thread.
      InviteDialog.sendInviteResponse(this.dialog, this.invite.level, this.invite.userid, true);
      GameUtils.showMessage(this.dialog.getStage(), Localization.get("waitingforopponent"), false);
      this.dialog.hide();
   }
}
