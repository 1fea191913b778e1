/*
 * A Box2D area-query callback that looks for the creature under the owner's touch point and
 * records its body in owner.dragBodies at index owner.queriedPointer. Each fixture is checked in
 * turn: it needs a body, user data, collision type 1, and a creature that is not disabled. It also
 * needs a fixture shape that contains the point. The first fixture to pass ends the query. All
 * others let it go on.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.catchanimals.creature.Creature;

final class FixtureQuery implements QueryCallback {
    final GameScreen4 owner;

    FixtureQuery(GameScreen4 screen) {
        owner = screen;
    }

    @Override
    public final boolean reportFixture(Fixture fixture) {
        // Box2D keeps reporting fixtures while this returns true and stops at the first false.
        boolean continueQuery = true;
        Body body = fixture.getBody();
        if (body == null) {
            continueQuery = true;
        } else {
            Object userData = fixture.getBody().getUserData();
            if (userData == null) {
                continueQuery = true;
            } else {
                Object target = fixture.getBody().getUserData();
                // Any body with user data is assumed to implement CollisionTarget; other user data
                // would throw ClassCastException here.
                CollisionTarget collisionTarget = (CollisionTarget) target;
                int collisionType = collisionTarget.getCollisionType();
                // Only collision type 1 is treated as a Creature below.
                if (collisionType != 1) {
                    continueQuery = true;
                } else {
                    Object userData2 = fixture.getBody().getUserData();
                    Creature creature = (Creature) userData2;
                    // A disabled creature is skipped and the query continues.
                    if (creature.isDisabled()) {
                        continueQuery = true;
                    } else {
                        Vector3 touchPoint = owner.touchPoint;
                        float x = touchPoint.x;
                        Vector3 touchPoint2 = owner.touchPoint;
                        float y = touchPoint2.y;
                        // testPoint checks the fixture's actual shape, not just the bounding box
                        // that put it in the query.
                        boolean contains = fixture.testPoint(Float.valueOf(x).floatValue(), Float.valueOf(
                                y).floatValue());
                        if (contains) {
                            // The hit body is stored in the slot of the pointer being queried, and
                            // the query stops.
                            owner.dragBodies[owner.queriedPointer] = fixture.getBody();
                            continueQuery = false;
                        } else {
                            continueQuery = true;
                        }
                    }
                }
            }
        }
        return continueQuery;
    }
}
