/*
 * Listener for the policy button of RulesDialog2 that asks the platform layer to open a fixed web
 * page each time the button fires a change event, without inspecting the event or actor.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;

final class PolicyButtonListener extends
		ChangeListener {
	
	final RulesDialog2 owner;

	PolicyButtonListener(RulesDialog2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		GameApp.platform.openUrl("http://games.example/luckyarena");
	}

}
