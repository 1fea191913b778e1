/*
 * Box2D contact listener for GameScreen4 that tells both colliding bodies about each other; only
 * the start of a contact is handled, and the other callbacks do nothing.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.vallalia.catchanimals.creature.CollisionTarget;

final class CollisionListener implements ContactListener {

    final GameScreen4 game2;

    CollisionListener(GameScreen4 game) {
        this.game2 = game;
    }

    public final void beginContact(Contact contact) {
        Body body1 = contact.getFixtureA().getBody();
        Body body2 = contact.getFixtureB().getBody();

        Object userData1 = body1.getUserData();
        Object userData2 = body2.getUserData();

        // Contacts involving a body with no user data are ignored. Any user data present is cast
        // to CollisionTarget, so another type throws ClassCastException here. Each side is handed
        // the other side's user data.
        if (userData1 != null && userData2 != null) {
            CollisionTarget target1 = (CollisionTarget) userData1;
            CollisionTarget target2 = (CollisionTarget) userData2;
            target1.onContact(userData2);
            target2.onContact(userData1);
        }
    }

    public final void endContact(Contact contact) {}
    public final void preSolve(Contact contact, Manifold oldManifold) {}
    public final void postSolve(Contact contact, ContactImpulse impulse) {}
}
