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

	public BurstParticle(BurstEmitter owner)
	{
		this.owner = owner;
		this.active = true;
	}
}
