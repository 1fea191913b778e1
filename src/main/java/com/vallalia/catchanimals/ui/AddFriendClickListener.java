/*
 * Accepts a pending friend request when its add button changes. The server call runs on a new
 * background thread, while the entry is removed from its parent straight away on the UI thread.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class AddFriendClickListener extends ChangeListener {
	
	final FriendEntry owner;

	AddFriendClickListener(FriendEntry entry) {
		this.owner = entry;
	}

	@Override
	public void changed(final ChangeEvent arg0, final Actor arg1) {
		Runnable task = new AddFriendTask(this);
		Thread t = new Thread(task);
		t.start();
		
		owner.getParent().removeActor(owner);
	}
	
	
}
