/*
 * Render-thread task that spawns one animal on the game screen for each entry in the list from
 * onRoundEnd, passing the entry's id, type and lifetime in list order. Every element must be an
 * arcade Animal.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.arcade.Animal;

import java.util.List;

final class RankingsTask implements Runnable {

	private final List rankings;

	final ArcadeEventAdapter owner;

	RankingsTask(ArcadeEventAdapter owner, List rankings){
		this.owner=owner;
		this.rankings=rankings;
	}

	@Override
	public final void run() {
		for(Object item:rankings) {
			Animal entry=(Animal)item;
			owner.owner.spawnAnimal(entry.getId(),entry.getType(),entry.getLifetime());
		}

	}

}
