/*
 * Hides its MainMenu on any change. MainMenu attaches it to the full-width backdrop button, so a
 * tap on the backdrop closes the menu.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class MenuClickListener extends ChangeListener {
	
	final MainMenu menu;
	
	MenuClickListener(MainMenu paramMainMenu) {
		this.menu = paramMainMenu;
	}
	
	@Override
	public final void changed(ChangeEvent paramChangeEvent, Actor paramActor) {
		this.menu.hide();
	}
}
