/*
 * A Box2D query callback that picks the body under the owner's touch point. Fixtures without a
 * body or user data, targets whose kind is not 1, and locked creatures are passed over by
 * returning true, which continues the query. The first remaining fixture that contains touchPoint
 * is stored in grabbedBodies at activePointer, and false ends the query.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.catchanimals.creature.Creature;

final class FixtureTouchQuery implements QueryCallback {
    final GameScreen2 owner;

    FixtureTouchQuery(GameScreen2 outer) {
        this.owner = outer;
    }

    @Override
    public final boolean reportFixture(Fixture fixture) {
        if (fixture.getBody() == null) {
            return true;
        } else if (fixture.getBody().getUserData() == null) {
            return true;
        } else if (((CollisionTarget) fixture.getBody().getUserData()).getKind() != 1) {
            return true;
        } else if (((Creature) fixture.getBody().getUserData()).isLocked()) {
            // A locked creature is skipped and the query continues.
            return true;
        } else if (fixture.testPoint(owner.touchPoint.x, owner.touchPoint.y)) {
            // The slot is indexed by the active pointer, so each touch pointer holds its own
            // grabbed body.
            owner.grabbedBodies[owner.activePointer] = fixture.getBody();
            return false;
        } else {
            return true;
        }
    }
}
