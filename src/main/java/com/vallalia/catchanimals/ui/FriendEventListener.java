package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.vallalia.progress.ProgressManager;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.network.model.UserChatMessage;

final class FriendEventListener implements ResultCallback {
	
	final FriendsScreen owner;
	/** The chat reply now handled on the render thread. */
	private TaskSlot posted;
	
	FriendEventListener(FriendsScreen screen) { this.owner = screen; }
	

	@Override
	public final void onResultReady(TaskSlot arg0) {
		// the chat branch changes the panel's actors: it runs on the render thread, as ServerResponseRunnable does
		if(arg0.command == 99999 && arg0 != this.posted){
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					posted = arg0;
					onResultReady(arg0);
				}
			});
			return;
		}
		try {

		switch(arg0.command){
		// Handed to postRunnable so ServerResponseRunnable runs in the application loop rather
		// than on the caller's thread.
		case 10501:
			Gdx.app.postRunnable(new ServerResponseRunnable(owner, arg0));
			break;
			
		case 99999:
			switch(arg0.reason){
			case 113:
				if(arg0.data != null){
					UserChatMessage msg = (UserChatMessage)arg0.data;
					// If either party is the open friend, the message goes to the panel. Otherwise
					// only the sender's entry is flagged.
					if(!owner.searchPanel.isCurrentFriend(msg.senderId) && 
							!owner.searchPanel.isCurrentFriend(msg.receiverId)){
						// Message for a friend that is not open: flag the entry.
						for(FriendRequestButton entry : owner.entries){
							if(entry.getFriend().friendId == msg.senderId)
								entry.setBubbleVisible(true);
						}
					}
					else {
						owner.searchPanel.addMessage(msg);
						// The level for the sender is marked unlocked once its message is shown.
						ProgressManager.unlockLevel(msg.senderId).selected = true;
					}
				}
			}

			break;
		}

		}
		catch(Exception ex){
			// Any exception, including a cast failure on data or a null getFriend(), is printed
			// and swallowed, and the rest of the handling is skipped.
			ex.printStackTrace();
		}
	}

}
