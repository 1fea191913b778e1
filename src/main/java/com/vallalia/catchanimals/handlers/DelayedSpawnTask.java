/*
 * Render-thread task that creates one creature in the owner's physics world. Kind 1 makes a
 * Creature and any other kind makes a Launcher, each weighted by AnimalData for its id. The new
 * object gets its escape time and position, uses the owner's collision handler as its spawn
 * listener, and is added to both the animal list and the render list.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.Launcher;

final class DelayedSpawnTask implements Runnable {

	private final int kind;

	private final int animalId;

	private final int level;

	/**
	 * Holds the event's remaining time; run() passes it to setEscapeTime.
	 */
	private final float rotation;

	final DelayedSpawnListener outer;

	private final float posX;

	private final float posY;

	DelayedSpawnTask(DelayedSpawnListener outer, int kind, int animalId, int level, float rotation, float posX, float posY) {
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
		// Any kind other than 1, including 0 or a negative value, produces a Launcher.
		if(kind==1) {
			Creature animal=new Creature(outer.owner.world,animalId,AnimalData.getWeight(animalId),1,level);
			animal.setEscapeTime(rotation);
			animal.placeAt(posX,posY);
			animal.setSpawnListener(outer.owner.collisionHandler);
			outer.owner.animals.add(animal);
			outer.owner.renderables.add(animal);
		} else {
			Launcher launcher=new Launcher(outer.owner.world,animalId,AnimalData.getWeight(animalId),level);
			launcher.setEscapeTime(rotation);
			launcher.placeAt(posX,posY);
			launcher.setSpawnListener(outer.owner.collisionHandler);
			outer.owner.animals.add(launcher);
			outer.owner.renderables.add(launcher);
		}
	}

}
