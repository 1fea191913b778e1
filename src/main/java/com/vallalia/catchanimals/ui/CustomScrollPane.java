/*
 * Base for all the game's scroll panes. It adds nothing to ScrollPane.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * The scroll pane the friend, request and ranking lists use: a plain ScrollPane. The chat, search,
 * auction banner and level-select panes are this same pane under their own names.
 */
public class CustomScrollPane extends ScrollPane {

	/**
	 * Without a style, ScrollPane uses an empty style, which draws no background and no scroll
	 * knobs.
	 */
	public CustomScrollPane(Actor widget) {
		super(widget);
	}

	public CustomScrollPane(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
	}
}
