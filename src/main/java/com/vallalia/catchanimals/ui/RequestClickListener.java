/*
 * Switches from the friends popup to the friend request popup. It plays the tap sound and builds a
 * FriendRequestScreen, which adds and shows itself. It then hides the friends screen, which also
 * unregisters that screen's result listener.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class RequestClickListener extends ChangeListener{

	final FriendsScreen owner;
	
	RequestClickListener(FriendsScreen screen, Stage stage) { 
		this.owner = screen;
		this.stage = stage;
	}
	
	private final Stage stage;
	
	@Override
	public void changed(ChangeEvent arg0, Actor arg1) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		new FriendRequestScreen(stage);
		owner.hide();
	}
	
}
