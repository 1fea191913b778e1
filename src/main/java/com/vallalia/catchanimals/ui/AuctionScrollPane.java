/*
 * Only the type differs from CustomScrollPane; all behaviour is inherited.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The winners banner strip at the bottom of the auction screen.
 */
public final class AuctionScrollPane extends CustomScrollPane {

	public AuctionScrollPane(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
	}
}
