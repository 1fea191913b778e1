/*
 * Has the same shape as the entry-side challenge listener, but for a FriendRequestButton. A change
 * creates an InviteModeScreen on the stored stage with the Friend's friendId instead of a userId,
 * and keeps no reference to it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class ChallengeRequestListener extends ChangeListener {
  final FriendRequestButton owner;

  private final Stage stage;

  ChallengeRequestListener(final FriendRequestButton owner, Stage stage) {
    super();
    this.owner = owner;
    this.stage = stage;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    new InviteModeScreen(stage, owner.friend.friendId);
  }
}
