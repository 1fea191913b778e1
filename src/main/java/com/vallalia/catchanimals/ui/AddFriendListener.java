/*
 * On a change event, starts SendFriendRequestTask with this listener on a new thread, so the
 * request runs off the UI thread. It then removes the entry button from its parent right away,
 * without waiting for any reply.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class AddFriendListener extends ChangeListener {
  final FriendEntryButton owner;

  AddFriendListener(final FriendEntryButton owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    SendFriendRequestTask task = new SendFriendRequestTask(this);
    new Thread(task).start();
    owner.getParent().removeActor(owner);
  }
}
