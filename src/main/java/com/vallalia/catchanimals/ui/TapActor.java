/*
 * Actor wrapping a skeleton animation that loops idle, plays tap once per completed tap, then
 * returns to idle. Input takes two steps: isHit on touch down marks it pressed, and tap on touch
 * up inside the same box plays the animation and registers TapCompleteListener, which calls the
 * CompletionCallback when the animation ends. Position and size live in its own fields, which the
 * getters return.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.vallalia.animation.AnimationListener;
import com.vallalia.animation.SkeletonPlayer;

public final class TapActor extends Actor {
	float x;
	float y;
	float width;
	float height;

	boolean pressed;
	boolean tapped;

	float stateTime;
	CompletionCallback listener;

	final String idleAnimation = "idle";
	final String tapAnimation = "tap";

	AnimationListener tapListener = new TapCompleteListener(this);

	SkeletonPlayer animation;
	boolean visible;

	public TapActor(String anim, String atlas, String tex) {
		animation = new SkeletonPlayer(anim, atlas, tex);
		animation.play("idle", true, stateTime, 0);
		visible = true;
	}

	public void setListener(CompletionCallback listener) {
		this.listener = listener;
	}

	@Override
	public void setX(float x) {
		this.x = x;
		animation.setPosition(x, y);
	}

	@Override
	public void setY(float y) {
		this.y = y;
		animation.setPosition(this.x, this.y);
	}

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		// Centres the skeleton in the box, so (100, 50, 80, 60) puts it at (140, 80); setX and
		// setY instead place it at the raw corner.
		animation.setPosition(x + width * 0.5f, y + height * 0.5f);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// stateTime drives the skeleton, and without act it would not advance.
		stateTime += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (visible)
			animation.draw(batch, stateTime);
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public boolean isHit(float touchX, float touchY) {
		if (!visible)
			return false;
		float xmin = x;
		float xmax = x + width;

		float ymax = y + height;
		float ymin = y;
		// Edges count as inside, and pressed stays true from an earlier hit until tap clears it.
		if (touchX >= xmin && touchX <= xmax && touchY <= ymax
				&& touchY >= ymin)
			pressed = true;
		return pressed;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void tap(float touchX, float touchY) {

		if (!visible)
			return;
		float xmin = x;
		float xmax = x + width;

		float ymax = y + height;
		float ymin = y;
		if (pressed && touchX >= xmin && touchX <= xmax && touchY <= ymax
				&& touchY >= ymin) {
			tapped = true;
			animation.play(tapAnimation, false, stateTime, 0f);
			// listen for animation end
			animation.addListener(tapListener, tapAnimation);
			animation.queueAnimation(idleAnimation, true, 0f);
		}
		// Cleared on every touch up, hit or miss, so each tap needs a fresh press.
		pressed = false;
	}
}
