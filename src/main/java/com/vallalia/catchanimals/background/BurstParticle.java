package com.vallalia.catchanimals.background;

/**
 * Unlike Particle, this starts active rather than waiting to be spawned.
 */
public final class BurstParticle
{
	public float alpha;

	float velocityX;

	float velocityY;

	public float rotation;

	public boolean active;

	public float age;

	int textureIndex;

	final BurstEmitter owner;

	/** The summer bubbles' names: dead, time, animationIndex and emitter. */
	public boolean dead;

	public float time;

	int animationIndex;

	final BurstEmitter emitter;

	/** Position of the particle. */
	public float x;

	public float y;

	public BurstParticle(BurstEmitter owner)
	{
		this.owner = owner;
		this.emitter = owner;
		this.active = true;
	}
}
