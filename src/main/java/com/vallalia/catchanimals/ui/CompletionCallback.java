/*
 * Callback that BounceSprite and TapCompleteListener run when their animation finishes.
 */
package com.vallalia.catchanimals.ui;

public interface CompletionCallback {
	public void onComplete();
}
