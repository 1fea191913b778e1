/*
 * Turns each animal event into a SpawnAnimalTask posted with Gdx.app.postRunnable, so the creature
 * is created on the libGDX render thread before a later frame.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.creature.AnimalListener;

final class AnimalSpawnListener implements AnimalListener {

	final GameScreen4 screen;

	AnimalSpawnListener(GameScreen4 screen){
		this.screen=screen;
	}

	@Override
	public final void onAnimalEvent(int id, float spawnX, float spawnY, int category, int points, float timeRemaining) {
		// Arguments are reordered: category becomes the task's kind, points its level, and
		// timeRemaining the value later used as escape time.
		Gdx.app.postRunnable(new SpawnAnimalTask(this,category,id,points,timeRemaining,spawnX,spawnY));

	}

}
