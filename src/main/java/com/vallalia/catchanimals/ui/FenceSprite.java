/*
 * A fence sprite that can show fire and frost skeleton animations beside it, and that also serves
 * as a collision target. Only a fence built with flipped false loads the two animations; on a
 * flipped fence the effect calls find them null, and only the fire flag changes. draw advances one
 * shared clock, elapsed, which is the time every animation is started and drawn at.
 * BlastEndListener clears blastActive when blast_out finishes. Most public methods further down
 * are aliases that forward to startFire, stopFire, playBlastIn, playBlastOut or setShade.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.vallalia.animation.AnimationListener;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

public final class FenceSprite extends Sprite implements CollisionTarget {
	boolean fireActive;
	boolean blastActive;
	/**
	 * Seconds summed from each draw call's delta; passed as both the start time and the current
	 * time to the animations.
	 */
	float elapsed;
	/**
	 * One listener instance, registered again each time blast_out plays.
	 */
	AnimationListener animationListener = new BlastEndListener(this);
	/**
	 * True gives object type 8 and skips loading the animations; false gives type 7.
	 */
	boolean flipped;
	SkeletonPlayer fireAnim;
	SkeletonPlayer blastAnim;

	public FenceSprite(float x, float y, boolean unmirrored, boolean flipped,
			TextureRegion region) {
		super(region);
		setPosition(x, y);

		this.flipped = flipped;

		// unmirrored false mirrors the texture horizontally, independent of the flipped flag.
		if (!unmirrored)
			flip(true, false);

		if (!flipped) {
			this.fireAnim = new SkeletonPlayer("fence/fire.atlas", "fence/",
					"fence/fire.scml");
			this.blastAnim = new SkeletonPlayer("fence/frost.atlas", "fence/",
					"fence/frost.scml");
		}
	}

	public final void setShade(int shadeLevel) {
		// A lower level gives a darker tint: 0 gives 30% brightness, 1 gives 40%, 2 gives 60%, and
		// 3 or any other value gives full colour.
		switch (shadeLevel) {
		case 0:
			setColor(0.3F, 0.3F, 0.3F, 1.0F);
			break;
		case 1:
			setColor(0.4F, 0.4F, 0.4F, 1.0F);
			break;
		case 2:
			setColor(0.6F, 0.6F, 0.6F, 1.0F);
			break;
		case 3:
			setColor(1.0F, 1.0F, 1.0F, 1.0F);
			break;
		default:
			setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}

	public final void startFire() {
		this.fireActive = true;

		if (this.fireAnim != null) {
			// Plays bom once, then queues the looping fire animation to follow it.
			this.fireAnim.play("bom", false, this.elapsed, 0.0F);
			this.fireAnim.queueAnimation("fire", true, 0.0F);
			SoundManager.getInstance().playSound(SoundPaths.fireSound);
		}
	}

	public final void stopFire() {
		this.fireActive = false;
	}

	public final void playBlastIn() {
		if (this.blastAnim != null) {
			// The flag is set only when the frost animation exists, so it stays false on a flipped
			// fence.
			this.blastActive = true;
			this.blastAnim.play("Blast_in", false, this.elapsed, 0.0F);
			SoundManager.getInstance().playSound(SoundPaths.iceSound);
		}
	}

	public final void playBlastOut() {
		if (this.blastAnim != null) {
			this.blastAnim.play("blast_out", false, this.elapsed, 0.0F);
			// Until this listener clears blastActive at the end of blast_out, draw keeps drawing
			// the frost.
			this.blastAnim.addListener(this.animationListener, "blast_out");
		}
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final void onContact(Object other) {
	}

	public final int getTop() {
		// Top edge in pixels, truncated to an int; getOrder also returns it.
		return (int) (getY() + getHeight());
	}

	@Override
	public final void draw(SpriteBatch batch, float delta) {
		// Advanced on every frame even when no effect is shown, so an effect started later begins
		// at the current time.
		this.elapsed += delta;

		if ((this.blastActive) && (this.blastAnim != null)) {
			// Frost is drawn 40% of the way across the fence and fire 20 past its right edge, both
			// at y 0 and before the sprite, so the fence covers them.
			this.blastAnim.draw(batch, getX()
					+ getWidth() * 0.4F, 0.0F, this.elapsed, false);
		}

		if ((this.fireActive) && (this.fireAnim != null)) {
			this.fireAnim.draw(batch, 20.0F + (getX() + getWidth()), 0.0F,
					this.elapsed, false);
		}

		super.draw(batch);
	}

	@Override
	public final int getObjectType() {
		return this.flipped ? 8 : 7;
	}

	// The collision slots of CollisionTarget: kind 7 or 8, no contact reaction, sorted by priority,
	// then by top edge.
	@Override
	public final int getKind() {
		return getObjectType();
	}

	@Override
	public final void onCollide(Object other) {
		onContact(other);
	}

	@Override
	public final int getOrder() {
		return getTop();
	}

	// The screens' names for the fence effects. Fire burns on the bot's (right) fence, frost
	// seals the player's (left) fence.
	public final void activate() {
		startFire();
	}

	public final void deactivate() {
		stopFire();
	}

	public final void resetRight() {
		stopFire();
	}

	public final void restore() {
		stopFire();
	}

	public final void activateBarrier() {
		playBlastIn();
	}

	public final void deactivateBarrier() {
		playBlastOut();
	}

	public final void resetLeft() {
		playBlastOut();
	}

	/** Ends both effects. */
	public final void release() {
		stopFire();
		playBlastOut();
	}

	/**
	 * The anchor is the sprite's width and height, not a position.
	 */
	public final float getAnchorX() {
		return getWidth();
	}

	public final float getAnchorY() {
		return getHeight();
	}

	// The online match's (GameScreen4, PacketHandler) names. The player's fences are the left pair
	// (frost), the opponent's the right pair (fire); setLives and update shade a fence by its lives.
	public final void reset() {
		playBlastOut();
	}

	public final void lock() {
		playBlastOut();
	}

	public final void refill() {
		stopFire();
	}

	public final void setLives(int lives) {
		setShade(lives);
	}

	public final void update(int lives) {
		setShade(lives);
	}
}
