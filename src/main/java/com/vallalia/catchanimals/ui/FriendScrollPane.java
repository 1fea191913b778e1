/*
 * Only the type differs from CustomScrollPane.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The result list of the player search.
 */
public final class FriendScrollPane extends CustomScrollPane {

	public FriendScrollPane(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
	}
}
