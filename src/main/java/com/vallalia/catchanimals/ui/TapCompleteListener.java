/*
 * Runs when the tap animation ends and clears tapped before calling the owner's callback, so each
 * tap fires it once.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.animation.AnimationListener;

final class TapCompleteListener implements AnimationListener {
	final TapActor	owner;
	
	TapCompleteListener(TapActor owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void onComplete() {
		if(owner.listener != null && owner.tapped){
			owner.tapped = false;
			owner.listener.onComplete();
		}
	}
}
