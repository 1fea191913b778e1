/*
 * Answers an invite with refusal when the dialog's Cancel button changes. It sends the same
 * background reply as accepting, with the flag set to false, and hides the dialog without a
 * waiting message.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.network.model.PlayerProfile2;

final class DeclineInviteListener extends ChangeListener {
   final InviteDialog dialog;
   private final PlayerProfile2 invite;

   DeclineInviteListener(InviteDialog dialog, PlayerProfile2 invite) {
      this.dialog = dialog;
      this.invite = invite;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      InviteDialog.sendInviteResponse(this.dialog, this.invite.level, this.invite.userid, false);
      this.dialog.hide();
   }
}
