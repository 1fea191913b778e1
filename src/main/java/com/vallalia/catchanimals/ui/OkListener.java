/*
 * Hides the owning ConfirmDialog; ConfirmDialog adds the caller's OK listener to the same button
 * first, so that one has already run.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class OkListener extends ChangeListener {
	final ConfirmDialog owner;

	OkListener(ConfirmDialog parent) {
		owner = parent;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		owner.hide();
	}
}
