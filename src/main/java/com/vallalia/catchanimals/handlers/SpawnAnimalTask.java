/*
 * Render-thread task that builds a creature for GameScreen4. Kind 1 yields a Creature and any
 * other kind a Launcher, both weighted by AnimalData for the id. Each gets its escape time and
 * spawn position, uses the screen's actorListener as its capture listener, and joins both the
 * actors and renderables lists.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.Launcher;

final class SpawnAnimalTask implements Runnable {

	private final int kind;

	private final int animalId;

	private final int level;

	/**
	 * Carries the event's timeRemaining; run() passes it to setEscapeTime.
	 */
	private final float rotation;

	final AnimalSpawnListener outer;

	private final float posX;

	private final float posY;

	SpawnAnimalTask(AnimalSpawnListener outer, int kind, int animalId, int level, float rotation, float posX, float posY) {
		this.outer=outer;
		this.kind=kind;
		this.animalId=animalId;
		this.level=level;
		this.rotation=rotation;
		this.posX=posX;
		this.posY=posY;
	}

	@Override
	public final void run() {
		// Any kind other than 1, including 0 or a negative value, creates a Launcher.
		if(kind==1) {
			Creature animal=new Creature(outer.screen.world,animalId,AnimalData.getWeight(animalId),1,level);
			animal.setEscapeTime(rotation);
			animal.placeAt(posX,posY);
			animal.setCaptureListener(outer.screen.actorListener);
			outer.screen.actors.add(animal);
			outer.screen.renderables.add(animal);
		} else {
			Launcher launcher=new Launcher(outer.screen.world,animalId,AnimalData.getWeight(animalId),level);
			launcher.setEscapeTime(rotation);
			launcher.placeAt(posX,posY);
			launcher.setCaptureListener(outer.screen.actorListener);
			outer.screen.actors.add(launcher);
			outer.screen.renderables.add(launcher);
		}
	}

}
