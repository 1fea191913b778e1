/*
 * Handles a tap on a friend entry. It moves the selection frame from the old entry to the new one,
 * clears the new entry's unread bubble, and shows the friend's name, avatar, id and online state
 * in the chat panel.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.network.model.Friend;

final class SelectFriendListener extends ChangeListener {
	
	final FriendsScreen owner;
	
	SelectFriendListener(FriendsScreen screen) { this.owner = screen; }
	

	@Override
	public final void changed(final ChangeEvent arg0, final Actor arg1) {
		// Change events from any actor that is not a FriendRequestButton are ignored.
		if(arg1 instanceof FriendRequestButton){
			FriendRequestButton newEntry = (FriendRequestButton)arg1;
			if(owner.selectedEntry != null)
				owner.selectedEntry.setFrameVisible(false);
			Friend frd = newEntry.getFriend();
			// If the entry has no friend, the panel keeps its current contents, but the entry is
			// still selected and framed.
			if(frd != null)
				owner.searchPanel.showFriend(frd.username, frd.avatar, frd.friendId, frd.online);
			owner.selectedEntry = newEntry;
			owner.selectedEntry.setBubbleVisible(false);
			newEntry.setFrameVisible(true);
		}
	}

}
