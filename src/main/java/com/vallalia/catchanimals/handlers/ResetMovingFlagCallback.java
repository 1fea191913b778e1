/*
 * Clears the owner screen's started flag once the animation it listens to completes.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.animation.AnimationListener;

final class ResetMovingFlagCallback implements AnimationListener {
    final GameScreen2 owner;

    ResetMovingFlagCallback(GameScreen2 outer) {
        this.owner = outer;
    }

    @Override
    public final void onComplete() {
        owner.started = false;
    }
}
