/*
 * World query callback that finds the body under the current touch. It looks for an uncaptured
 * category-1 creature whose fixture contains the owner's touch point, and stores that body in the
 * grabbed-body slot for the active touch. Returning false stops the query after the first hit,
 * while true keeps Box2D reporting fixtures.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.CollisionTarget;

final class AnimalQueryCallback implements QueryCallback {

	final GameScreen owner;

	AnimalQueryCallback(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final boolean reportFixture(Fixture fixture) {
		// Fixtures without a body or without user data are passed over by returning true, so the
		// next fixture is reported.
		if(fixture.getBody()==null) {
			return true;
		}
		if(fixture.getBody().getUserData()==null) {
			return true;
		}
		CollisionTarget target=(CollisionTarget)fixture.getBody().getUserData();
		// Only category-1 targets are cast to Creature; every other category falls through to the
		// final true.
		if(target.getCategory()==1) {
			Creature animal=(Creature)fixture.getBody().getUserData();
			// A captured animal is skipped and the query continues.
			if(animal.isCaptured()) {
				return true;
			}
			// The query only matches bounding boxes, so testPoint confirms the touch point lies
			// inside the fixture's actual shape.
			if(fixture.testPoint(owner.touchPoint.x,owner.touchPoint.y)) {
				owner.grabbedBodies[owner.activeTouch]=fixture.getBody();
				return false;
			}
		}
		return true;
	}

}
