package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.network.model.SocialData;

/**
 * Acts on one server message code from the task slot. Codes not listed below do nothing.
 */
final class ServerResponseRunnable implements Runnable {
  final FriendsScreen screen;

  private final TaskSlot message;
  
  ServerResponseRunnable(FriendsScreen screen, TaskSlot message) {
		this.screen = screen;
    this.message = message;
	}

  @Override
	public final void run() {
    // react to the server message code
    switch (message.code) {
      case 85:
      case 87: {
        // the rows follow at once: no 90 is sent, so none comes back, once the last friend is gone
        screen.refreshFriends();
		    ServerClient.getInstance();
				ServerClient.sendUnlockedList();
        break;
      }
      case 80:
      case 81: {
            screen.refreshFriends();
	    			// Passes true only when the request list is non-null and non-empty. A null
	    			// list counts as no requests.
	    			if (SocialData.getFriendRequests() != null && SocialData.getFriendRequests().size() > 0) {
	    			  screen.bubbleAnimation.setVisible(true);
	    			}
	    			else {
	    			  screen.bubbleAnimation.setVisible(false);
	    			}
            break;
      }
      case 90: {
        screen.refreshFriends();
        break;
      }
    }
	}
}
