/*
 * Opens a SearchScreen on the stage when the search button changes. Unlike the request button's
 * listener, it leaves the friends screen open and plays no sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class SearchClickListener extends ChangeListener {

	final FriendsScreen owner;
	
	SearchClickListener(FriendsScreen screen, Stage stage) { 
		this.owner = screen;
		this.stage = stage;
	}
	
	private final Stage stage;
	
	@Override
	public void changed(ChangeEvent arg0, Actor arg1) {
		new SearchScreen(stage);
	}
	
}
