/*
 * Opens the inventory ShopScreen from the main menu when a session is logged in and the platform
 * reports a network; otherwise it shows the localized no-network alert.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;

final class InventoryButtonListener extends ChangeListener {
	
	final MainMenu menu;
	
	InventoryButtonListener(MainMenu paramMainMenu) {
		this.menu = paramMainMenu;
	}
	
	@Override
	public final void changed(ChangeEvent paramChangeEvent, Actor paramActor) {
		if (Session2.loggedIn && GameApp.platform.hasNetwork()) {
			ShopScreen localShopScreen = new ShopScreen(menu.getStage(), menu.game);
			// This listener adds the new ShopScreen to the menu's stage itself.
			menu.getStage().addActor(localShopScreen);
		} else {
			GameUtils.showAlert(menu.getStage(), "", Localization.get("nonetwork"));
		}
		// This runs after either branch, so the menu also closes when only the alert was shown.
		menu.hide();
	}
}
