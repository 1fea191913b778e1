/*
 * Defers each animal event to the GL thread by posting it as a SpawnTask.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.creature.AnimalListener;

final class SpawnEventListener implements AnimalListener {
    final GameScreen2 owner;

    SpawnEventListener(GameScreen2 outer) {
        this.owner = outer;
    }

    /**
     * The arguments go in by position: spawnIndex becomes the task's kind, animalType its sprite
     * id and level its owner id, while scale is not passed on.
     */
    @Override
    public final void onAnimalEvent(int animalType, float x, float y, int spawnIndex, int level, float scale) {
        // Execute within GL thread.
        Gdx.app.postRunnable(new SpawnTask(this, spawnIndex, animalType, level, x, y));
    }
}
