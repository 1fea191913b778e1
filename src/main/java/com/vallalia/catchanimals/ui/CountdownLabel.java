/*
 * Shows a four-field timer that starts from the split time and ticks the last field down once per
 * accumulated second of act time, borrowing from the fields to its left when one drops below zero.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.UiSkin;

/**
 * This clock starts from a set time, and counts down to zero.
 */
public final class CountdownLabel extends Label {
	
	public CountdownLabel(long time) {
		super("00:00:00:00", UiSkin.getInstance().getTimerLabelStyle());
		// A negative time counts the same as its magnitude; splitTime must return its four fields
		// in the order stored below.
		time = Math.abs(time);
		int[] hours = GameUtils.splitTime(time);
		this.hours = hours[0];
		minutes = hours[1];
		seconds = hours[2];
		frames = hours[3];
		
		setAlignment(1);
		setWidth(200);
		setFontScale(0.8f);
		
		elapsed = 0;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		// Once all four fields reach zero the text stops changing; elapsed is reset to zero rather
		// than reduced by one, so any overshoot past a second is dropped.
		if (elapsed >= 1) {
			if (hours > 0 || minutes > 0 || seconds > 0 || frames > 0) {
				elapsed = 0;
				frames -= 1;
				// Borrow chain: from 00:00:01:00 one tick gives 00:00:00:59, the last field
				// wrapping to 59 and the third dropping by one.
				if (frames < 0) {
					frames = 59;
					seconds -= 1;
					if (seconds < 0) {
						seconds = 59;
						minutes -= 1;
						if (minutes < 0) {
							minutes = 23;
							hours -= 1; 
						}
					}
				}
				setText(
					new StringBuilder()
						.append(GameUtils.twoDigits(hours)).append(":")
						.append(GameUtils.twoDigits(minutes)).append(":")
						.append(GameUtils.twoDigits(seconds)).append(":")
						.append(GameUtils.twoDigits(frames))
						.toString()
				);
			}			
		}
	}
	
	int hours, minutes, seconds, frames;
	float elapsed;

}
