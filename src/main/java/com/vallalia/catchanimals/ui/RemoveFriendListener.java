/*
 * Delete button handler. On a change event it opens a ConfirmDialog with four arguments: the
 * localized removefriend text with the friend's username filled in, an empty second string, the
 * stored stage, and the owner's acceptListener, whose change handler sends the removal.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;

final class RemoveFriendListener extends ChangeListener {
  final FriendRequestButton owner;

  private final Stage stage;

  RemoveFriendListener(final FriendRequestButton owner, Stage stage) {
    super();
    this.owner = owner;
    this.stage = stage;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    new ConfirmDialog(GameUtils.replacePlaceholders(Localization.get("removefriend"), new String[] {owner.friend.username}), "", stage, owner.acceptListener);
  }
}
