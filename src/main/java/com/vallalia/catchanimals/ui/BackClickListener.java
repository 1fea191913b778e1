/*
 * Handles the back button of the friend request popup. It plays the tap sound, builds a fresh
 * friends screen on the same stage, then hides the request popup.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class BackClickListener extends ChangeListener {
	
	final FriendRequestScreen owner;
	
	BackClickListener(FriendRequestScreen screen, Stage stage) { 
		this.owner = screen;
		this.stage = stage;
	}
	
	private final Stage stage;

	@Override
	public final void changed(ChangeEvent arg0, Actor arg1) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);
		// Constructing FriendsScreen adds it to the stage and shows it, so the result needs no
		// reference or further call here.
		new FriendsScreen(stage);
		owner.hide();
	}

}
