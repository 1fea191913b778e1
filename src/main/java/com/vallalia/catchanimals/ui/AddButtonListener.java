package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;

final class AddButtonListener extends ChangeListener {
	
	final MainMenu menu;
	
	AddButtonListener(MainMenu paramMainMenu) {
		this.menu = paramMainMenu;
	}
	
	@Override
	public final void changed(ChangeEvent paramChangeEvent, Actor paramActor) {
		// Needs both a login and platform.hasNetwork(); otherwise the no-network alert shows, and unlike
		// the shop buttons the menu stays open.
		if (Session2.loggedIn && GameApp.platform.hasNetwork()) {
			new PlayModeScreen(menu.getStage());
		} else {
			GameUtils.showAlert(menu.getStage(), "", Localization.get("nonetwork"));
		}
	}
}
