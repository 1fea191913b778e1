/*
 * Runnable that reads the friend's userId through listener.owner.friend at run time and passes it
 * to ServerClient's static sendFriendRequest.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

/**
 * Runs on its own thread and sends one server request with the row's friend user id.
 */
final class SendFriendRequestTask implements Runnable {
  final AddFriendListener listener;

  SendFriendRequestTask(AddFriendListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    ServerClient.getInstance();
    ServerClient.sendFriendRequest(listener.owner.friend.userId);
  }
}
