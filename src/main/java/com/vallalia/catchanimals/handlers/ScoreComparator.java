/*
 * Comparator that orders collision targets by descending priority, with ties broken by descending
 * order.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.creature.CollisionTarget;

import java.util.Comparator;

final class ScoreComparator implements Comparator {

	final GameScreen owner;

	ScoreComparator(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final int compare(Object firstRaw, Object secondRaw) {
		CollisionTarget first=(CollisionTarget)firstRaw;
		CollisionTarget second=(CollisionTarget)secondRaw;
		// Example: priorities 5 and 3 give 3-5 = -2, so the 5 sorts first. Because subtraction is
		// used, values must be small enough not to overflow an int.
		return second.getPriority()!=first.getPriority() ? second.getPriority()-first.getPriority() : second.getOrder()-first.getOrder();

	}

}
