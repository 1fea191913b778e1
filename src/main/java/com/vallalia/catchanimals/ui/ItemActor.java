/*
 * An on-screen item image with an optional particle effect chosen by its type. It can fly to a
 * point, drop toward mid-height, or wander at random. Types 111-114, 121-124 and 141-144 load the
 * fuse, frost and ghost effects with an offset; any other type has no effect and a zero offset.
 * Move sequences contain Actions.run(this), which calls run and passes the type to the
 * ItemCallback if one was given. active becomes true when a move starts, reset sets it back to
 * false, and the aliases at the end forward to the core methods.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;

import java.util.Random;

public final class ItemActor extends Image implements Runnable {
	/**
	 * Home position that reset returns to; only setAnchor sets it.
	 */
	float anchorX;
	float anchorY;
	/**
	 * The last frame's delta from act, used to step the particle effect in draw.
	 */
	float stateTime;
	/**
	 * While true, WanderRunnable keeps chaining random moves; dismiss sets it back to false.
	 */
	boolean fleeing;
	/**
	 * A single runnable reused for every wander step.
	 */
	Runnable nextMoveTask = new WanderRunnable(this);
	int itemType;
	ParticleEffect effect;
	/**
	 * True draws the effect after the item, so it appears on top.
	 */
	boolean drawOverItem;
	float effectOffsetX;
	float effectOffsetY;
	boolean active;
	ItemCallback listener;

	public ItemActor(TextureRegion itemRegion, int itemType) {
		this(itemRegion, itemType, null);
	}

	public ItemActor(TextureRegion itemRegion, int itemType,
			ItemCallback listener) {
		super(itemRegion);

		this.itemType = itemType;

		ParticleEffect effectParam;

		switch (itemType) {
		case 111:
		case 112:
		case 113:
		case 114:
			effectParam = new ParticleEffect();

			effectParam.load(Gdx.files.internal("items/fuse"),
					Gdx.files.internal("items/"));

			break;
		case 121:
		case 122:
		case 123:
		case 124:
			effectParam = new ParticleEffect();

			effectParam.load(Gdx.files.internal("items/frost"),
					Gdx.files.internal("items/"));

			break;
		case 141:
		case 142:
		case 143:
		case 144:
			effectParam = new ParticleEffect();

			effectParam.load(Gdx.files.internal("items/ghost"),
					Gdx.files.internal("items/"));

			break;
		default:
			effectParam = null;
		}

		this.effect = effectParam;
		// Whether the effect is layered over the item depends on AnimalUnlocks.isStatus1 for this
		// type.
		this.drawOverItem = AnimalUnlocks.isStatus1(itemType);

		// Offset of the particle effect from the item's position.
		int[] arrOfInt;

		switch (itemType) {
		case 111:
			arrOfInt = new int[] { 30, 70 };

			break;
		case 112:
		case 113:
			arrOfInt = new int[] { 57, 100 };

			break;
		case 114:
			arrOfInt = new int[] { 45, 90 };

			break;
		case 121:
		case 122:
		case 123:
		case 124:
			arrOfInt = new int[] { 50, 40 };

			break;
		case 141:
		case 142:
		case 143:
		case 144:
			arrOfInt = new int[] { 50, 40 };

			break;
		default:
			// A new int[2] holds zeros, so types without an effect get no offset.
			arrOfInt = new int[2];
		}

		this.effectOffsetX = arrOfInt[0];
		this.effectOffsetY = arrOfInt[1];
		this.active = false;
		this.listener = listener;
	}

	public final void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;

		// Goes straight to super.setPosition, so the image jumps to its new home immediately.
		super.setPosition(anchorX, anchorY);
	}

	@Override
	public final void setPosition(float anchorX, float anchorY) {
		super.setPosition(anchorX, anchorY);
	}

	public final void reset() {
		// Actions act in the order added, so the instant alpha 0 runs before the 0.7-second fade
		// back to 1.
		addAction(Actions.alpha(0f));
		setVisible(true);

		super.setPosition(this.anchorX, this.anchorY);

		addAction(Actions.alpha(1.0F, 0.7F));

		this.active = false;
	}

	public final void moveNear(float centreX, float centreY) {
		this.active = true;

		// Bonus-stage items just fade out in place over 0.5 seconds and never call run.
		if (AnimalUnlocks.isBonusStage(this.itemType)) {
			addAction(Actions.alpha(0.0F, 0.5F));
		} else {
			Random rng = new Random();

			// A jitter of -10 to +9 on each axis spreads items out; the delay is 0 to 0.9 seconds
			// in steps of 0.1.
			centreX += rng.nextInt(20) - 10;
			centreY += rng.nextInt(20) - 10;

			float delay = rng.nextInt(10) * 0.1F;

			// After the 0.5-second move, run fires the callback and the item turns transparent at
			// once but stays on its parent.
			addAction(Actions.sequence(Actions.delay(delay),
					Actions.moveTo(centreX, centreY, 0.5F),
					Actions.run(this), Actions.alpha(0f)));

			if (AnimalUnlocks.isStatus3(this.itemType)
					|| AnimalUnlocks.isStatus5(this.itemType)) {
				// The spin has the same delay as the move, so the two run together in parallel.
				addAction(Actions.sequence(Actions.delay(delay), Actions.rotateBy(360.0F, 0.5F)));
			}
		}
	}

	public final void fallAt(float targetCentreX) {
		this.active = true;

		if (AnimalUnlocks.isBonusStage(this.itemType)) {
			addAction(Actions.alpha(0.0F, 0.5F));
		} else {
			Random rng = new Random();

			float targetX = rng.nextInt(20) - 10 + targetCentreX;
			// Target y is 320 plus jitter, giving 310 to 329, which is half of the 640 height.
			float targetY = 320 + (rng.nextInt(20) - 10);

			float delay = rng.nextInt(10) * 0.1F;

			// Unlike moveNear, this fades over 0.4 seconds and removes the actor, so remove
			// disposes the effect.
			addAction(Actions.sequence(Actions.delay(delay),
					Actions.moveTo(targetX, targetY, 0.5F),
					Actions.run(this),
					Actions.sequence(Actions.fadeOut(0.4F, Interpolation.fade), Actions.removeActor())));

			if (AnimalUnlocks.isStatus3(this.itemType)
					|| AnimalUnlocks.isStatus5(this.itemType)) {
				addAction(Actions.sequence(Actions.delay(delay), Actions.rotateBy(360.0F, 0.5F)));
			}
		}
	}

	public final void dismiss() {
		this.fleeing = false;

		// Clearing actions stops any pending move, run or wander step, so no callback or next move
		// fires.
		clearActions();

		addAction(Actions.sequence(Actions.fadeOut(0.4F, Interpolation.fade), Actions.removeActor()));
	}

	public final void startFleeing() {
		this.fleeing = true;
		this.active = true;

		// The item starts at the right edge, at mid-height y = 320.
		super.setPosition(Counters.value, 320.0F);

		Random rng = new Random();

		float targetX = rng.nextInt(Counters.value);
		float targetY = rng.nextInt(640);

		float distance = GameUtils.distance(getX(), targetX, getY(), targetY);

		// Move time is 0.01 seconds per unit of distance: a target 500 away takes 5 seconds.
		float moveAction = distance * 0.01F;

		// A separate parallel sequence calls run 0.2 seconds in, which fires the callback while
		// the move is still going.
		addAction(Actions.sequence(Actions.delay(0.2F), Actions.run(this)));

		// When the move ends, nextMoveTask decides whether to keep wandering or fade out.
		addAction(Actions.sequence(Actions.moveTo(targetX, targetY, moveAction),
				Actions.run(this.nextMoveTask)));
	}

	@Override
	public final void act(float delta) {
		super.act(delta);

		// Stores this frame's delta, not a running total, so draw steps the effect by one frame's
		// time.
		this.stateTime = delta;
	}

	// The effect is drawn above or below the item depending on its type.
	@Override
	public final void draw(SpriteBatch batch, float delta) {
		// In scene2d this argument is the parent alpha, so the effect is moved and drawn only
		// while the parent is fully opaque.
		if ((this.effect != null) && (delta >= 1.0F)) {
			this.effect.setPosition(getX() + this.effectOffsetX, getY()
					+ this.effectOffsetY);
		}

		if (this.drawOverItem) {
			super.draw(batch, delta);

			if ((this.effect != null) && (delta >= 1.0F) && (this.active)) {
				this.effect.draw(batch, this.stateTime);
			}
		} else {
			if ((this.effect != null) && (delta >= 1.0F) && (this.active)) {
				this.effect.draw(batch, this.stateTime);
			}

			super.draw(batch, delta);
		}
	}

	public final int getItemType() {
		return this.itemType;
	}

	// Releases the effect's textures once the item leaves its parent; draw skips a null effect.
	@Override
	public boolean remove() {
		boolean removed = super.remove();

		// Only a remove that actually detached the actor disposes the effect, and clearing the
		// field stops a second dispose.
		if (removed && (this.effect != null)) {
			this.effect.dispose();
			this.effect = null;
		}

		return removed;
	}

	@Override
	public final void run() {
		// Without a callback, run does nothing; the two-argument constructor passes null.
		if (this.listener != null)
			this.listener.onItemTapped(this.itemType);
	}

	// The screens' names for the members above.
	public final boolean isShowing() {
		return this.active;
	}

	public final boolean isUsed() {
		return this.active;
	}

	public final int getIconId() {
		return getItemType();
	}

	public final int getItemId() {
		return getItemType();
	}

	public final void moveTo(float anchorX, float anchorY) {
		setAnchor(anchorX, anchorY);
	}

	public final void placeAt(float anchorX, float anchorY) {
		setAnchor(anchorX, anchorY);
	}

	public final void setHome(float anchorX, float anchorY) {
		setAnchor(anchorX, anchorY);
	}

	public final void reveal() {
		reset();
	}

	public final void appear() {
		reset();
	}

	public final void showPermanent() {
		startFleeing();
	}

	public final void makePermanent() {
		startFleeing();
	}

	public final void showTimed(float centreX, float centreY) {
		moveNear(centreX, centreY);
	}

	public final void startTimer(float centreX, float centreY) {
		moveNear(centreX, centreY);
	}

	/**
	 * The overloads taking one float go to fallAt, and the ones taking two go to moveNear.
	 */
	public final void showTimed(float targetCentreX) {
		fallAt(targetCentreX);
	}

	public final void startTimer(float targetCentreX) {
		fallAt(targetCentreX);
	}

	public final void hide() {
		dismiss();
	}

	public final void fadeIn() {
		dismiss();
	}

	// The online match's (GameScreen4) names for the members above.
	public final boolean isInUse() {
		return this.active;
	}

	public final void show() {
		reset();
	}

	public final void activate() {
		startFleeing();
	}

	public final void startCountdown(float centreX, float centreY) {
		moveNear(centreX, centreY);
	}

	public final void startCountdown(float targetCentreX) {
		fallAt(targetCentreX);
	}

	public final void stop() {
		dismiss();
	}
}
