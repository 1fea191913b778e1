/*
 * Box2D contact listener for the game screen. When two bodies start touching and both carry user
 * data, each side's CollisionTarget is told what it hit. The end, pre-solve and post-solve
 * callbacks are empty, so separation and solver phases have no game effect.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.vallalia.catchanimals.creature.CollisionTarget;

final class AnimalContactListener implements ContactListener {

	final GameScreen owner;

	AnimalContactListener(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void beginContact(Contact contact) {
		// Any non-null user data must be a CollisionTarget, or the casts below throw
		// ClassCastException; a body with no user data ends the handling.
		Object dataA=contact.getFixtureA().getBody().getUserData();
		Object dataB=contact.getFixtureB().getBody().getUserData();
		if(dataA!=null&&dataB!=null) {
			CollisionTarget targetA=(CollisionTarget)dataA;
			CollisionTarget targetB=(CollisionTarget)dataB;
			// Both sides are notified for the same contact: A about B first, then B about A.
			targetA.onCollide(dataB);
			targetB.onCollide(dataA);
		}

	}

	@Override
	public final void endContact(Contact contact) {

	}

	@Override
	public final void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public final void postSolve(Contact contact, ContactImpulse impulse) {

	}

}
