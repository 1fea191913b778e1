/*
 * Continues an ItemActor's wander loop after each move by chaining itself through the item's
 * nextMoveTask, until fleeing turns false.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;

import java.util.Random;

final class WanderRunnable implements Runnable {

	final ItemActor item;

	WanderRunnable(ItemActor item) {
		this.item = item;
	}

	// Keeps moving a fleeing item to random spots; otherwise fades it out and removes it.
	@Override
	public final void run() {
		if (this.item.fleeing) {
			Random rng = new Random();

			// Picks a random target within the width and the 640 height; travel takes 0.01 seconds
			// per unit, so 300 away takes 3 seconds.
			float moveX = rng.nextInt(Counters.value);
			float moveY = rng.nextInt(640);

			float distance = GameUtils.distance(this.item.getX(), moveX,
					this.item.getY(), moveY);

			float moveTime = distance * 0.01F;

			// Each step adds a new move followed by this same runnable, so the loop lasts until
			// dismiss clears the actions.
			this.item.addAction(Actions.sequence(Actions.moveTo(moveX,
					moveY, moveTime), Actions.run(this.item.nextMoveTask)));
		} else {
			// Removing the actor goes through ItemActor.remove, which disposes the effect.
			this.item.addAction(Actions.sequence(Actions.fadeOut(0.4F, Interpolation.fade), Actions.removeActor()));
		}
	}
}
