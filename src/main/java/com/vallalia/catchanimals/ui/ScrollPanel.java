/*
 * ScrollPane that jumps to a start position on its first act and, once show() is called, advances
 * the scroll by speed times delta each frame unless the user drags.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Scroll pane that can scroll itself: show() starts a slow scroll through the content along the
 * axis that is not disabled (the About credits roll down), and a drag still scrolls by hand.
 */
public final class ScrollPanel extends ScrollPane {
	/** Scroll position, in pixels, the panel starts from once its content is laid out. */
	public float x, y;

	/** Pixels per second of the automatic scroll. */
	float speed = 30f;

	boolean autoScroll;

	boolean started;

	public ScrollPanel(Actor widget) {
		super(widget);
	}

	public ScrollPanel(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
	}

	/** Starts the automatic scroll; it stops at the end of the content. */
	public final void show() {
		this.autoScroll = true;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		if (!this.started) {
			// Lays out the content first, so the start position is applied against real scroll
			// limits rather than an empty pane.
			validate();
			setScrollX(this.x);
			setScrollY(this.y);
			this.started = true;
		}
		if (this.autoScroll && !isDragging()) {
			// Vertical wins when both axes can scroll; at 30 px/s and a 1/60 s frame each step
			// moves 0.5 px.
			if (isScrollY()) {
				setScrollY(getScrollY() + this.speed * delta);
			} else if (isScrollX()) {
				setScrollX(getScrollX() + this.speed * delta);
			}
		}
	}
}
