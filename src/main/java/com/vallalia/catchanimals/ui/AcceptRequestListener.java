/*
 * Reacts to a change event in three steps. It starts AcceptRequestTask on a new thread, which
 * sends a friend removal for the owner's friend. It then detaches the owner button from its parent
 * at once, and requests the unlocked list on the calling thread.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.dispatch.ServerClient;

final class AcceptRequestListener extends ChangeListener {
  final FriendRequestButton owner;

  AcceptRequestListener(final FriendRequestButton owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    AcceptRequestTask task = new AcceptRequestTask(this);
    new Thread(task).start();
    owner.getParent().removeActor(owner);
		ServerClient.getInstance();
    ServerClient.sendUnlockedList();
  }
}
