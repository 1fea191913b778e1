/*
 * Forwards each spawn notification's integer to the owner screen's setupStandardInput and ignores
 * what that call returns.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.creature.SpawnListener;

final class IntValueCallback implements SpawnListener {
    final GameScreen2 owner;

    IntValueCallback(GameScreen2 outer) {
        this.owner = outer;
    }

    @Override
    public final void onSpawn(int param) {
        owner.setupStandardInput(param);
    }
}
