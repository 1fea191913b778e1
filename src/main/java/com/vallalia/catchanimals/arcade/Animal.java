package com.vallalia.catchanimals.arcade;

public final class Animal {
	
	/**
	 * The animal's type id.
	 */
	private int type;
	
	/**
	 * How many seconds the animal will be visible. -1 means that it will
	 * be displayed indefinitely.
	 */
	private int lifetime;
	
	/**
	 *  used if lifetime != -1 so we know when to delete the object.
	 */
	private long spawnTime;
	private boolean caught = false;
	
	private int maxHits;
	
	private int bonus;
	
	private double speed;
	
	private int id;
	
	private int slot;
	
	private boolean ready = false;
	
	private boolean removed = false;
	

	/**
	 * spawnCount is stored as the slot.
	 */
	public Animal(final int type, final int id, final int spawnCount) {
		this.type = type;
		this.id = id;
		this.slot = spawnCount;
		
		// Stats come from the type. Unknown types get all zeros, so lifetime 0 makes the animal
		// expire almost at once.
		float[] stats = AnimalStats.getStats(type); 
		this.lifetime = (int) stats[0];
		this.speed = stats[1];
		this.bonus = (int) stats[2];
		this.maxHits = (int) stats[3];
		
		
		// Expiry is measured from this moment; setType does not reset it.
		spawnTime = System.currentTimeMillis();
		caught = false;
		ready = false;
	}
	
	/**
	 * @return how long the animal will be displayed in seconds. -1 means
	 * the animal will remain spawned as long as possible.
	 */
	public final int getLifetime() {
		return lifetime;
	}
	
	/**
	 * Gets the type of the animal.
	 * @return the type id.
	 */
	public final int getType() {
		return type;
	}
	
	/**
	 * Replaces all stats from the new type but keeps spawnTime, so the new lifetime counts from
	 * the original spawn.
	 */
	public final void setType(final int newType) {
		this.type = newType;
		
		float[] stats = AnimalStats.getStats(type); 
		this.lifetime = (int) stats[0];
		this.speed = stats[1];
		this.bonus = (int) stats[2];
		this.maxHits = (int) stats[3];
	}
	
	/**
	 * Returns the number of bonus points that this animal awards when caught.
	 * 
	 * @return The number of bonus points to award the player.
	 */
	public final int getBonus() {
		return bonus;
	}
	
	/**
	 * Returns the max number of times that the player can trigger this animal.
	 * 
	 * @return number of times the player can trigger the animal.
	 */
	public final int getMaxHits() {
		return maxHits;
	}
	
	/**
	 * Gets the id of the animal, which is unique to all created animals.
	 * @return the id.
	 */
	public final int getId() {
		return id;
	}
	
	public final int getSlot() {
		return slot;
	}
	
	/**
	 * Returns whether the time that this animal has been alive for exceeds
	 * its lifetime.
	 * @return true if the animal should be despawned.
	 */
	public final boolean isExpired() {
		// This check comes first, so an unlimited animal never expires, even when flagged ready.
		if (lifetime == -1) {
			return false;
		}
		
		if (ready) {
			// an animal flagged as ready counts as expired
			return true;
		}
		
		// Lifetime is in seconds and spawnTime in milliseconds. Example: lifetime 6 expires 6000
		// ms after spawn.
		return (lifetime * 1000) + spawnTime < System.currentTimeMillis();
	}
	
	/**
	 * Whether this animal was caught or not.
	 * 
	 * @return true if caught.
	 */
	public final boolean isCaught() {
		return caught;
	}
	
	/**
	 * Mark that the animal is caught.
	 */
	public final void markCaught() {
		caught = true;
	}
	
	@Override
	public final String toString() {
		return "Animal{" + id + "," + type + "}";
	}
	
	/**
	 * This removed flag is independent of caught; marking one never sets the other.
	 */
	public final void markRemoved() {
		this.removed = true;
	}
	
	public final boolean isRemoved() {
		return removed;
	}

	// The tutorial's names: a masked (removed) animal, its id as index, its lifetime and its
	// slot (the spawn path).
	public final boolean isMasked() {
		return isRemoved();
	}

	public final int getIndex() {
		return getId();
	}

	public final int getPosition() {
		return getLifetime();
	}

	public final int getDelay() {
		return getSlot();
	}
}
