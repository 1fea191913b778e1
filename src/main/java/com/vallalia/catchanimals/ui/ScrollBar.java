/*
 * Draws a bar image with a scrolling fill sprite and a knob on top, and setPosition moves all
 * three together. setValue clamps its input to 0..1 and moves the knob from the fill's right end
 * toward its left as the value grows. It also slides the fill texture horizontally. Once setValue
 * receives 0 or less, the knob is hidden for good.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vallalia.progress.TextureCache;

public final class ScrollBar extends Image {

	public ScrollBar() {
		super(TextureCache.getInstance().getRegion("ingame/bar_behind.png"));
		scrollSprite = new Sprite(TextureCache.getInstance().getRegion("ingame/scroll.png"));
		toggleSprite = new Sprite(TextureCache.getInstance().getRegion("ingame/toggle.png"));
		scrollSprite.setPosition(0, 0);
		// The knob is centered vertically on the fill: a 40-high knob over a 20-high fill sits 10
		// pixels lower.
		toggleSprite.setPosition(0, 0 - (toggleSprite.getHeight() - scrollSprite.getHeight()) * 0.5f);
		setPosition(0, 0);
		toggleVisible = true;
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		scrollSprite.setPosition(x, y);
		toggleSprite.setPosition(x, y - (toggleSprite.getHeight() - scrollSprite.getHeight()) * 0.5f);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		scrollSprite.draw(batch);
		if (toggleVisible) {
			toggleSprite.draw(batch);
		}
	}
	
	public void setValue(float value) {		
		if (value < 0) {
			value = 0;
		}
		if (value > 1) {
			value = 1;
		}		
		// With a fill 200 wide at x 0 and a 20-wide knob, value 0.25 puts the knob at 140; value 1
		// gives -10, which is clamped to 0.
		float px = scrollSprite.getX() + (1 - value) * scrollSprite.getWidth() - toggleSprite.getWidth() * 0.5f;
		if (px < scrollSprite.getX()) {
			px = scrollSprite.getX();
		}
		toggleSprite.setPosition(px, toggleSprite.getY());
		// The U range keeps a width of 1 and shifts by the value, so the texture scrolls rather
		// than stretches.
		scrollSprite.setU(value);
		scrollSprite.setU2(1 + value);		
		// Nothing in this class sets toggleVisible back to true.
		if (value <= 0) {
			toggleVisible = false;
		}
		
	}
	
	Sprite scrollSprite, toggleSprite;
	boolean toggleVisible;
	
}
