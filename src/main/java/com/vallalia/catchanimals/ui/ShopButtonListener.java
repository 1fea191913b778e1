/*
 * Opens a ShopScreen2 for the menu's stage and game when a session is logged in with network;
 * otherwise it shows the localized no-network alert.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;

final class ShopButtonListener extends ChangeListener {
	
	final MainMenu menu;
	
	ShopButtonListener(MainMenu paramMainMenu) {
		this.menu = paramMainMenu;
	}
	
	@Override
	public final void changed(ChangeEvent paramChangeEvent, Actor paramActor) {
		if (Session2.loggedIn && GameApp.platform.hasNetwork()) {
			new ShopScreen2(menu.getStage(), menu.game);
		} else {
			GameUtils.showAlert(menu.getStage(), "", Localization.get("nonetwork"));
		}
		// This runs after either branch, so the menu also closes when only the alert was shown.
		menu.hide();
	}
}
