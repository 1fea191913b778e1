package com.vallalia.catchanimals.background;

import com.vallalia.animation.SkeletonPlayer;

import java.util.ArrayList;
import java.util.Random;

/**
 * Settings and lists for a burst effect. Fields the constructor does not set, such as gravity,
 * capacity and burstCount, keep Java's default of zero.
 */
public final class BurstEmitter
{
	ArrayList<BurstParticle> particles;

	ArrayList<String> labels;

	float spawnX;

	float spawnY;

	int capacity;

	int spawnedCount;

	int maxSpawn;

	float spread;

	float speedMin;

	float speedMax;

	float angleMin;

	float angleMax;
	
	float gravity; 

	float lifetime;

	int burstCount;

	ArrayList<SkeletonPlayer> sprites;

	Random random;

	/** The summer bubbles' names: animations and animationNames are the sprites and labels lists. */
	ArrayList<SkeletonPlayer> animations;

	ArrayList<String> animationNames;

	/** Seconds between bursts, and the time since the last one. */
	float spawnInterval;

	float spawnTimer;

	/** Speed ranges of a revived particle. */
	float minSpeedX;

	float maxSpeedX;

	float minSpeedY;

	float maxSpeedY;

	int particleCount;

	/** Size of the spawn area centred on (spawnX, spawnY). */
	int spawnWidth;

	int spawnHeight;

	public BurstEmitter()
	{
		this.random = new Random();

		this.spawnX = 0;
		this.spawnY = 0;
		this.speedMin = 0;
		this.speedMax = 0;
		this.spread = 0;

		this.spawnedCount = 0;
		this.maxSpawn = 0;

		this.angleMin = 0;
		this.angleMax = 0;

		this.particles = new ArrayList<BurstParticle>();
		this.sprites = new ArrayList<SkeletonPlayer>();
		this.labels = new ArrayList<String>();
		this.animations = this.sprites;
		this.animationNames = this.labels;

		this.lifetime = 0;
	}
}
