/*
 * Creates a creature or a launcher in the owner screen's physics world from values captured by
 * SpawnEventListener. The new object is registered in animals for game logic and in renderables
 * for drawing. The task runs from Gdx's runnable queue on the GL thread.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.Launcher;
import com.vallalia.catchanimals.assets.AnimalData;

final class SpawnTask implements Runnable {
    final SpawnEventListener spawner;
    private final int kind;
    private final int spriteId;
    private final int ownerId;
    private final float posX;
    private final float posY;

    /**
     * The parameter order is kind, sprite id, owner id, x, y; SpawnEventListener passes
     * spawnIndex, animalType and level into the first three.
     */
    SpawnTask(SpawnEventListener spawnerListener, int kindValue, int spriteIdValue, int ownerIdValue, float posXValue, float posYValue) {
        spawner = spawnerListener;
        kind = kindValue;
        spriteId = spriteIdValue;
        ownerId = ownerIdValue;
        posX = posXValue;
        posY = posYValue;
    }

    @Override
    public final void run() {
        // Kind 1 spawns a creature, any other kind a launcher.
        if (kind == 1) {
            // Both branches give the new target a 1.0 escape time and the owner's catchListener,
            // then call freezeTarget. Only the Creature constructor takes the extra argument 1.
            Creature animal = new Creature(spawner.owner.world, spriteId, AnimalData.getWeight(spriteId), 1, ownerId);
            animal.setEscapeTime(1.0F);
            animal.placeAt(posX, posY);
            animal.setCaptureListener(spawner.owner.catchListener);
            animal.freezeTarget();
            spawner.owner.animals.add(animal);
            spawner.owner.renderables.add(animal);
        } else {
            Launcher launcher = new Launcher(spawner.owner.world, spriteId, AnimalData.getWeight(spriteId), ownerId);
            launcher.setEscapeTime(1.0F);
            launcher.placeAt(posX, posY);
            launcher.setCaptureListener(spawner.owner.catchListener);
            launcher.freezeTarget();
            spawner.owner.animals.add(launcher);
            spawner.owner.renderables.add(launcher);
        }
    }
}
