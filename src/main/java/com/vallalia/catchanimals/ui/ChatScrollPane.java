/*
 * Scrolls the chat pane once per request. The panel sets contentHeight, and the next act lays out
 * and scrolls, then clears the request.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The chat history pane of FriendChatPanel. After adding messages the panel sets contentHeight to
 * the message table's height; the pane then scrolls down to it (at most to the end), so the newest
 * message shows.
 */
public final class ChatScrollPane extends CustomScrollPane {

	/** Where to scroll, in pixels from the top; below 0 when there is nothing to do. */
	public float contentHeight = -1f;

	public ChatScrollPane(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
	}

	@Override
	public final void act(float delta) {
		// The normal scroll update runs first, and only then is the requested position applied.
		super.act(delta);
		if (this.contentHeight >= 0) {
			// The table has just changed: lay it out first, so the end is known.
			validate();
			setScrollY(this.contentHeight);
			// Resetting to -1 makes the scroll happen once, so the player can scroll up again
			// afterwards.
			this.contentHeight = -1f;
		}
	}
}
