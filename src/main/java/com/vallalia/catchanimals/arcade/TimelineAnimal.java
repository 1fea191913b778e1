package com.vallalia.catchanimals.arcade;

import com.badlogic.gdx.utils.OrderedMap;

/**
 * Represents a single animal to be added to a timeline instance.
 */
public final class TimelineAnimal {

	public int animalId = -1;
	public int number = 0;
	
	/**
	 * The "expire" value read from the config.
	 */
	public int expireTime = 0;
	
	/**
	 * The defaults mark the animal as unset: id -1, number 0, expire 0.
	 */
	public TimelineAnimal() {
		
	}
	
	public TimelineAnimal(final OrderedMap<Object, Object> body) {
		this.animalId = ConfigValues.readInt(body, "id");
		this.number = ConfigValues.readInt(body, "number");
		this.expireTime = ConfigValues.readInt(body, "expire");
	}
	
	
}
