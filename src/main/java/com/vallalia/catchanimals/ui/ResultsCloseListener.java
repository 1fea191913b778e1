/*
 * One-line close hook for AuctionResultsView; unlike the other close listeners it plays no sound
 * itself.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Turns any change event on the close button into a call to the owning view's dismiss().
 */
final class ResultsCloseListener extends ChangeListener{
	/**
	 * View whose dismiss() is called; fixed at construction.
	 */
	final AuctionResultsView owner;
	
	ResultsCloseListener(AuctionResultsView owner){
		this.owner = owner;
	}
	
	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		owner.dismiss();
	}
	
	
}
