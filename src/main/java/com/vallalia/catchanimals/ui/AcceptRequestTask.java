/*
 * Runnable that sends a remove-friend request for the friend id of the listener's owner button,
 * started on its own thread by the listener.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class AcceptRequestTask implements Runnable {
  final AcceptRequestListener listener;

  AcceptRequestTask(AcceptRequestListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    ServerClient.getInstance();
    ServerClient.sendRemoveFriend(listener.owner.friend.friendId);
  }
}
