/*
 * A label that counts up from 0 to a target in steps of 10 each 0.1 s, showing the fixed prefix
 * before the number. For a target of 35 the text goes 10, 20, 30 and then 35, and after that it
 * stops changing.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class CountingLabel extends Label {
	
	float elapsed;
	int target, current;
	String prefix;

	public CountingLabel(CharSequence text, int endlNum, LabelStyle style) {
		// Until the first step the text shows the prefix followed by "00 "; with a target of 0 or
		// less it never changes.
		super(text+"00 ", style);
		target = endlNum; 
		current = 0;
		prefix = text.toString();
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		if (current < target) {
			elapsed += delta;
			if (elapsed >= 0.1f) {
				// The timer resets to zero instead of subtracting 0.1, so a long frame still
				// advances by only one step.
				elapsed = 0f;
				current += 10;
				if (current > target) {
					current = target;
				}
				setText((CharSequence) (prefix+current+" "));
			}
		}
	}
	
}
