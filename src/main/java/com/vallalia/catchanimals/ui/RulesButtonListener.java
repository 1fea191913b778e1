/*
 * Listener for the rules button of RulesDialog2 that asks the platform layer to show the rules
 * each time the button fires a change event, without inspecting the event or actor.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;

final class RulesButtonListener extends
		ChangeListener {
	
	final RulesDialog2 owner;

	RulesButtonListener(RulesDialog2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		GameApp.platform.showRules();
	}

}
