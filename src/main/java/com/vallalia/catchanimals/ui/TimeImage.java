/*
 * A clock icon with a separate text label for the remaining time. The label is not a child of the
 * image, so callers must add getTimeLabel to the stage themselves. setPosition keeps the label 45
 * px right of and 45 px above the icon's corner.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.assets.Fonts;
import com.vallalia.progress.TextureCache;

public final class TimeImage extends Image {
    
	Label timeLabel;

	public TimeImage() {
		super(
				TextureCache.getInstance().getNamedRegionDrawable("ingame/time.png"));
		Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getInstance().getTimeFont(), new Color(1, 1, 1, 1));
		timeLabel = new Label("", labelStyle);
	}	
	
	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		// Only this two-argument setPosition moves the label along; setX, setY and move actions
		// move the icon alone.
		timeLabel.setPosition(x+45, 45+y);
	}	
	
	public final Label getTimeLabel() {
		return timeLabel;
	}
	
	public final void setText(String text) {
		timeLabel.setText((CharSequence) text);
	}
}
