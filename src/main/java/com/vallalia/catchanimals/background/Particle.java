/*
 * Mutable state of one pooled particle. The owning ParticleEmitter writes its fields when it
 * revives it, then moves, scales, fades and kills it. A new particle starts dead.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.Color;

public final class Particle
{
	float x;

	float y;

	public float velocityX;

	public float velocityY;

	public float rotation;

	float scaleMin;

	float scaleMax;

	public float alpha;

	float scale;

	public float age;

	public boolean dead;

	Color tint;

	public boolean looping;

	int textureIndex;

	float rampStart;

	final ParticleEmitter owner;

	public Particle(ParticleEmitter owner)
	{
		this.owner = owner;
		this.dead = true;
	}
}
