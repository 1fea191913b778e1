/*
 * Sprite whose scale changes on each draw. While holding, it shrinks toward 0.7; otherwise it runs
 * a three-step bounce (up to 1, down to 0.8, back to 1) and then fires a pending completion
 * callback once.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class BounceSprite extends Sprite {
	boolean holding;
	int phase;

	@Override
	public void draw(SpriteBatch batch, float delay) {
		// Drawn before the scale changes, so each frame shows the scale set on the previous frame.
		super.draw(batch);
		if (holding) {
			if (getScaleX() > 0.7f) {
				float scl = getScaleX() - 10 * delay;
				if (scl < 0.7f)
					scl = 0.7f;
				setScale(scl);
			}
		} else {
			// Phase 3 means the bounce is done, and the scale stays as it is.
			if (phase < 3) {
				float scl = getScaleX();
				if (phase <= 0) {
					scl += delay * 2f;
					if (scl > 1) {
						phase ++;
						scl = 1;
					}
				} else if (phase < 2) {
					scl -= delay * 2f;
					if (scl < 0.8f) {
						phase++;
						scl = 0.8f;
					}
				} else if (phase < 3) {
					scl += delay * 2f;
					if (scl > 1) {
						phase ++;
						scl = 1;
						if(callback != null && callbackPending){
							callbackPending = false;
							callback.onComplete();
						}
					}
				}
				
				setScale(scl);
			}
		}
	}

	boolean callbackPending;
	
	CompletionCallback callback;
}
