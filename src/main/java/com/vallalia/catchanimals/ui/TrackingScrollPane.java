/*
 * A scroll pane that plays a ting each time its content has moved at least a threshold on either
 * axis since the last tick; the threshold defaults to 150.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

public final class TrackingScrollPane extends ScrollPane {
	float scrollThreshold = 150.0F;

	float lastX;

	float lastY;

	public TrackingScrollPane(Actor widget, ScrollPane.ScrollPaneStyle style) {
		super(widget, style);

		// The marks start from the widget's position at construction, so the first tick is
		// measured from there.
		this.lastX = widget.getX();
		this.lastY = widget.getY();
	}

	public final void setThreshold(float threshold) {
		this.scrollThreshold = threshold;
	}

	// Plays a tick each time the content moves by the threshold.
	@Override
	public final void act(float parentAlpha) {
		super.act(parentAlpha);

		// The axes are checked independently, so a diagonal move can play two ticks in one frame.
		if (Math.abs(getWidget().getX() - this.lastX) >= this.scrollThreshold) {
			SoundManager.getInstance().playSound(SoundPaths.tingSound);

			// The mark is reset to the current position, so a steady 450-unit scroll gives three
			// ticks.
			this.lastX = getWidget().getX();
		}

		if (Math.abs(getWidget().getY() - this.lastY) >= this.scrollThreshold) {
			SoundManager.getInstance().playSound(SoundPaths.tingSound);

			this.lastY = getWidget().getY();
		}
	}
}
