/*
 * An image that, after restart, runs one short scale pulse around its centre, advanced frame by
 * frame in act.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class PulsingImage extends Image {
	/**
	 * Starting at 3 keeps a new image resting at full size until restart or reset sets the phase
	 * to 0.
	 */
	int phase = 3;
	
	public PulsingImage(TextureRegion docRegion) {
		super(docRegion);
		
		// The origin is at the centre, so scaling keeps the image centred.
		setOrigin(getWidth() * .5f, getHeight() * .5f);
	}

	public final void restart() {
		phase = 0;
	}
	
	public final void reset() {
		phase = 0;
	}
	
	// grow to full size, shrink to 0.8, grow back, then stay at full size
	@Override
	public final void act(float delta) {
		super.act(delta);
		
		float scale = 1;
		
		if(phase <= 0) {
			// The scale changes at 2 per second, so shrinking from 1 to 0.8 takes 0.1 s.
			scale = getScaleX() + delta * 2;
			
			if(scale > 1) {
				phase++;
				scale = 1;
			}
		}else if(phase < 2) {
			scale = getScaleX() - delta * 2;
			
			if(scale < 0.8f) {
				scale = 0.8f;
				phase++;
			}
		}else if(phase < 3) {
			scale = getScaleX() + delta * 2;
			
			if(scale > 1) {
				phase++;
				scale = 1;
			}
		}

		setScale(scale, scale);
	}
}
