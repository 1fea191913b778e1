/*
 * Thin ScrollPane subclass whose only addition is a switch that keeps horizontal scrolling and
 * turns vertical scrolling off.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * The level map's scroll pane: the world pages sit side by side and scroll sideways only.
 */
public final class ScrollArea extends ScrollPane {

	public ScrollArea(Actor widget, ScrollPane.ScrollPaneStyle style) {
		super(widget, style);
	}

	/** The pages fill the height, so only horizontal scrolling is left on. */
	public final void useVerticalFill() {
		// The first flag is x and the second y: x stays enabled, y is disabled.
		setScrollingDisabled(false, true);
	}
}
