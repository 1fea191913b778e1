/*
 * A pooled 2D particle system drawn with a libGDX SpriteBatch. createParticles fills a list of
 * dead Particle objects. Each frame, drawAndUpdate renders and advances the live ones, then
 * revives dead ones in batches once the spawn timer reaches the interval. The setters only store
 * configuration. Before the first spawn pass, the pool, at least one texture and a positive spawn
 * area must all be set, because spawning picks a random texture and random offsets inside the
 * area.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Random;

public final class ParticleEmitter
{
	ArrayList<Particle> particles;

	ArrayList<Texture> textures;

	float spawnTimer;

	float spawnInterval;

	Color tint;

	int spawnBatch;

	boolean looping;

	int particleCount;

	float rampTime;

	float speedXMin; 
    
	float speedXMax;
    
	float speedYMin; 
    
	float speedYMax;
    
	float scaleMin;
    
	float scaleMax ;

	float fadeInStart;
   
	float fadeInEnd;

	float baseSize;

	float lifetime; 
	
	int spawnWidth;
	
	int spawnHeight;
	
	float spawnX;
	
	float spawnY;
	
	Random random;

	public ParticleEmitter()
	{
		this.random = new Random();

		this.speedXMin = 0;
		this.speedXMax = 0;
		this.speedYMin = 0;
		this.speedYMax = 0;

		this.scaleMin = 0;
		this.scaleMax = 0;
		this.fadeInStart = 0;
		this.fadeInEnd = 0;

		this.baseSize = 0;

		this.lifetime = 0;

		this.spawnWidth = 0;
		this.spawnHeight = 0;

		this.spawnX = 0;
		this.spawnY = 0;

		this.particles = new ArrayList<Particle>();
		this.textures = new ArrayList<Texture>();
		this.spawnTimer = 0;

		this.tint = new Color(1, 1, 1, 1);
	}

	/**
	 * Appends count new particles, each dead until a spawn pass revives it. A second call grows
	 * the pool further, while particleCount keeps only the last count.
	 */
	public final void createParticles(int count)
	{
		this.particleCount = count;

		for(int i = 0; i < count; i++)
		{
			Particle p = new Particle(this);
			this.particles.add(p);
		}
	}

	/**
	 * Particles are only flagged, not removed, so later spawn passes reuse them.
	 */
	public final void killAll()
	{
		for (Particle p : this.particles)
		{
			p.dead = true;
		}
	}

	public final void setTint(Color tint)
	{
		this.tint = tint;
	}

	public final void addTexture(Texture texture)
	{
		this.textures.add(texture);
	}

	public final void setSpeedRange(float xMin, float xMax, float yMin, float yMax)
	{
		this.speedXMin = xMin;
		this.speedXMax = xMax;
		this.speedYMin = yMin;
		this.speedYMax = yMax;
	}
	
	/**
	 * A spawned particle gets a fixed random scale. With 0.5 and 1 the bound is nextInt(5), which
	 * gives 0.5 to 0.9 in 0.1 steps.
	 */
	public final void setSteadyStyle()
	{
		this.scaleMin = 0.5f;
		this.scaleMax = 1;
		this.rampTime = 0;
	}

	/**
	 * Particles spawn at scale 0. Once age reaches 0.3 they grow as (0.3 / (scaleMax - scaleMin))
	 * * age, for example 0.6 at two seconds.
	 */
	public final void setRampStyle()
	{
		this.scaleMin = 0;
		this.scaleMax = 1;
		this.rampTime = 0.3f;
	}

	/**
	 * The area is centred on (x, 0), because spawnY is reset on every call.
	 */
	public final void setSpawnArea(float x, int width, int height)
	{
		this.spawnWidth = width;
		this.spawnHeight = height;
		this.spawnX = x;
		this.spawnY = 0;
	}

	public final void setBaseSize(float size)
	{
		this.baseSize = size;
	}

	public final void setLifetime(float lifetime)
	{
		this.lifetime = lifetime;
	}
	
	public final void setSpawnInterval(float interval)
	{
		this.spawnInterval = interval;
		// Starts the timer at a random multiple of 0.1 below the interval, for example 0 to 1.9
		// for 2 seconds. An interval under 0.1 makes the bound 0, and nextInt then throws
		// IllegalArgumentException.
		this.spawnTimer = this.random.nextInt((int) (interval * 10)) * 0.1f;
	}

	public final void setSpawnBatch(int count)
	{
		this.spawnBatch = count;
	}
	
	/**
	 * Each live particle is drawn first and updated after, so a frame shows its state before this
	 * frame's step. At most one spawn pass follows.
	 */
	public final void drawAndUpdate(final SpriteBatch batch, float dt)
	{
		for (Particle p : this.particles)
		{
			if (p.dead)
			{
				continue;
			}
			
			Texture curTexture = this.textures.get(p.textureIndex);
			int vW = curTexture.getWidth();
			int vH = curTexture.getHeight();
			
			batch.setColor(1f, 1f, 1f, p.alpha);
            // The origin is the texture's centre, so scale and rotation pivot there while (x, y)
            // is the lower-left corner.
            batch.draw(curTexture,
            		p.x, p.y, 
                    vW / 2, vH / 2, vW, vH, p.scale, p.scale, p.rotation,
                    0, 0, vW, vH, false, false);
            // Restores opaque white so later draws on this batch are not faded by this particle's
            // alpha.
            batch.setColor(1f, 1f, 1f, 1f);

			p.age += dt;
			
			// A particle lives while age is at most lifetime. The first frame past that kills it
			// without moving it.
			if (p.age > p.owner.lifetime)
			{
				p.dead = true;
			}
			else
			{
				p.x += p.velocityX * dt;
				p.y += p.velocityY * dt;
				p.rotation = (p.age * p.owner.baseSize) % 360;

				if (p.looping)
				{
					p.alpha = 1;
					// Scale follows a triangle wave with a one-second period: it rises on even
					// halves of a and falls on odd ones. For example, age 0.7 gives a = 1.4, which
					// is odd, so scale is 0.6.
					float a = p.age * 2;
					long ia = (long) (a - (a % 1));

					if (ia % 2 != 0)
					{
						p.scale = 1 - (a % 1);
					} 
					else
					{
						p.scale = (a % 1);
					}
				}
				else
				{
					// This applies only in ramp style, where rampStart is above 0, and only once
					// age reaches rampStart. Before that the particle keeps its spawn scale.
					if (p.rampStart > 0 && p.rampStart <= p.age)
					{
						p.scale = (p.rampStart / (p.scaleMax - p.scaleMin)) * p.age;
					}

					// Fades linearly over the last second, for example alpha 0.5 at age 4.5 of
					// lifetime 5. A lifetime under one second never reaches alpha 1.
					if (p.age >= p.owner.lifetime - 1)
					{
						p.alpha = 1 - (p.age - (p.owner.lifetime - 1));
					} 
					else
					{
						p.alpha = 1;
					}
				}
			}	
		}
		
		this.spawnTimer += dt;
		
		if (this.spawnTimer >= this.spawnInterval)
		{
			// The timer is reset to 0, not reduced by the interval, so any time past the interval
			// is dropped.
			this.spawnTimer = 0;
			
			int spawnCount = 0;
			
			int particleSize = this.particles.size();
			
			// Scans the pool in order, reviving dead particles until spawnBatch have been revived.
			// If fewer are dead, all of them are revived.
			for (int i = 0; i < particleSize; i++)
			{
				Particle p = this.particles.get(i);
				
				if (p.dead)
				{
					int curTexture = this.random.nextInt(this.textures.size());
					p.textureIndex = curTexture;
					
					// For example, spawnX 100, width 40 and w 10 give 90. An empty texture list or
					// an area size of 0 makes nextInt throw.
					int w = this.random.nextInt(this.spawnWidth);
					float offsetX = this.spawnX - (this.spawnWidth * 0.5f) + w;
					
					int h = this.random.nextInt(this.spawnHeight);
					
					float offsetY = this.spawnY - (this.spawnHeight * 0.5f) + h;

					// Moves the texture's centre onto the chosen point. For example, a 32-wide
					// texture shifts 90 to 74.
					offsetX -= this.textures.get(curTexture).getWidth() * 0.5f;
					offsetY -= this.textures.get(curTexture).getHeight() * 0.5f;

					p.x = offsetX;
					p.y = offsetY;

					p.tint = this.tint;
					p.dead = false;
					p.rotation = 0;
					// A revived particle is drawn transparent on its first frame, and the update
					// sets its alpha afterwards.
					p.alpha = 0;
					p.looping = this.looping;
					p.rampStart = this.rampTime;
					p.scaleMin = this.scaleMin;
					p.scaleMax = this.scaleMax;

					if (this.speedXMin < this.speedXMax)
					{
						// A random speed in 0.1 steps from min up to below max, for example -2 to
						// 1.9 for the range -2 to 2. A gap under 0.1 makes the bound 0, and
						// nextInt throws.
						p.velocityX = this.speedXMin + this.random.nextInt((int) ((this.speedXMax * 10) - (this.speedXMin * 10))) * 0.1f;
					} 
					else
					{
						p.velocityX = this.speedXMin;
					}

					if (this.speedYMin < this.speedYMax)
					{
						p.velocityY = this.speedYMin + this.random.nextInt((int) ((this.speedYMax * 10) - (this.speedYMin * 10))) * 0.1f;
					} 
					else
					{
						p.velocityY = this.speedYMin;
					}

					// Steady style draws a random scale in the same way as the velocity, while
					// ramp style starts at scaleMin and grows later.
					if (this.rampTime == 0)
					{
						p.scale = this.scaleMin + this.random.nextInt((int) (this.scaleMax * 10 - this.scaleMin * 10)) * 0.1f;
					} 
					else
					{
						p.scale = this.scaleMin;
					}

					p.age = 0;
					spawnCount++;
					
					// A spawnBatch of 1 or less stops after the first revival. The return ends the
					// whole call, since the spawn pass is its last step.
					if(spawnCount < this.spawnBatch)
					{
						continue;
					}
					else
					{
						return;
					}
				}
			}
		}
	}

	// IngameScene's names; GameHud sets up the same four emitters with the methods above, in the
	// same order and with the same values.
	public final void setLifeTime(float lifetime)
	{
		setLifetime(lifetime);
	}

	/** The rotation speed, in degrees per second of age (baseSize). */
	public final void setAngle(float degreesPerSecond)
	{
		setBaseSize(degreesPerSecond);
	}

	/**
	 * Only switches to the ramp scale style. No velocity field changes, and neither does
	 * useFixedDirection.
	 */
	public final void useRandomDirection()
	{
		setRampStyle();
	}

	public final void useFixedDirection()
	{
		setSteadyStyle();
	}

	/** Seconds between spawn passes (setSpawnInterval). */
	public final void setScale(float interval)
	{
		setSpawnInterval(interval);
	}

	public final void setVelocityRange(float xMin, float xMax, float yMin, float yMax)
	{
		setSpeedRange(xMin, xMax, yMin, yMax);
	}

	/**
	 * Appends to the pool rather than resizing it.
	 */
	public final void setMaxParticles(int count)
	{
		createParticles(count);
	}

	/** Particles revived per spawn pass (setSpawnBatch). */
	public final void setEmissionRate(int count)
	{
		setSpawnBatch(count);
	}

	public final void setColor(Color tint)
	{
		setTint(tint);
	}

	public final void draw(SpriteBatch batch, float dt)
	{
		drawAndUpdate(batch, dt);
	}

	public final void reset()
	{
		killAll();
	}
}
