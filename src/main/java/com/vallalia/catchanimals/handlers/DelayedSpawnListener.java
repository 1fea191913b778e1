/*
 * Spawn handler for GameScreen. Each animal event becomes a DelayedSpawnTask posted to the libGDX
 * render thread, where the creature is actually built.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.creature.AnimalListener;

final class DelayedSpawnListener implements AnimalListener {

	final GameScreen owner;

	DelayedSpawnListener(GameScreen owner){
		this.owner=owner;
	}

	@Override
	public final void onAnimalEvent(int id, float spawnX, float spawnY, int category, int points, float timeRemaining) {
		// category is passed as kind, points as level, and timeRemaining as the escape time.
		Gdx.app.postRunnable(new DelayedSpawnTask(this,category,id,points,timeRemaining,spawnX,spawnY));

	}

}
