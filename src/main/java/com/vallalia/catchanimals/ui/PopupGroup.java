package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/**
 * Base class for modal popups. Each instance owns one back-key listener and one consume listener,
 * so hide detaches exactly what show attached.
 */
public class PopupGroup extends WidgetGroup {
	InputListener backListener = new BackKeyListener(this);
	EventListener consumeListener = new ConsumeAllListener(this);

	// Fades the popup out, removes it and detaches its stage listeners.
	public void hide() {
		clearActions();
		addAction(Actions.sequence(Actions.fadeOut(0.4F, Interpolation.fade), Actions.removeActor()));

		// hide tolerates a null d(), but show has no such check.
		if (getStage() != null) {
			getStage().removeListener(backListener);
			getStage().removeListener(consumeListener);
		}
	}

	// Attaches the stage listeners and fades the popup in.
	public final void show() {
		getStage().addListener(consumeListener);
		getStage().addListener(backListener);
		addAction(Actions.fadeIn(0.4F, Interpolation.fade));
	}
}
