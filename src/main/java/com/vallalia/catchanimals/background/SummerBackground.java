/*
 * Builds the summer scene from a background image, a looping sun animation, three still props in
 * the shared collision list, and a bubble emitter whose particles are simulated inside
 * drawEffects. Each front pass draws and ages the live bubbles, moves them once they are three
 * seconds old, and retires them after their lifetime. Every spawn interval it revives up to three
 * dead bubbles at random places. The sun is drawn last, over the bubbles.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;

public final class SummerBackground extends Background {

    final String bgPath = "ingame/bgsummer/";
    final String bgImagePath = bgPath + "bg.png";
    Sprite bgSprite;

    final String atlasPath = bgPath + "nang.atlas";
    SkeletonPlayer sunAnimation;

    final String bubbleAtlasPath = bgPath + "bub.atlas";
    final String waterShadeAtlasPath = bgPath + "water_shade.atlas";
    final String waterShadeImagePath = bgPath + "water_shade.png";
    final String sanho2Path = bgPath + "sanho2.png";
    final String sanho3Path = bgPath + "sanho3.png";
    Foliage waterShade;
    Foliage sanho2;
    Foliage sanho3;
    BurstEmitter bubbles;

    final String scmlPath = bgPath + "nang.scml";
    final String waterScmlPath = bgPath + "water.scml";
    final String bubbleScmlPath = bgPath + "bub.scml";

    World world;
    ArrayList<CollisionTarget> entities;

    public SummerBackground(World _world, ArrayList<CollisionTarget> _entities) {
        world = _world;
        entities = _entities;

        bgSprite = new Sprite(TextureCache.getInstance().getRegion(bgImagePath));
        bgSprite.setPosition(-480.0f, -320.0f);

        bubbles = new BurstEmitter();
        // Only one bubble animation is loaded, so every particle picks index 0 and shares this one
        // player; each draw passes the particle's own time.
        bubbles.animations.add(new SkeletonPlayer(bubbleAtlasPath, bgPath, bubbleScmlPath));
        bubbles.animationNames.add("fly");
        bubbles.lifetime = 6.0f;
        bubbles.spawnInterval = 2.0f;
        // start the first burst at a random point of the interval
        bubbles.spawnTimer = bubbles.random.nextInt((int) (bubbles.spawnInterval * 10.0f)) * 0.1f;
        // Equal X bounds take the fixed-speed branch in drawEffects, so bubbles only rise, at 20
        // to 39.9 units per second.
        bubbles.minSpeedX = 0.0f;
        bubbles.maxSpeedX = 0.0f;
        bubbles.minSpeedY = 20.0f;
        bubbles.maxSpeedY = 40.0f;
        bubbles.particleCount = 20;
        for (int index = 0; index < 20; index++) {
            BurstParticle particle = new BurstParticle(bubbles);
            bubbles.particles.add(particle);
        }
        // spawnWidth must be positive, because nextInt throws on zero or less when a bubble is
        // placed. A height of 640 centred on y = 0 gives start heights from -320 to 319.
        bubbles.spawnWidth = Counters.value;
        bubbles.spawnHeight = 640;
        bubbles.spawnX = 0.0f;
        bubbles.spawnY = 0.0f;
        // With three bubbles every 2 seconds and each living about 6 seconds, around nine are
        // alive at once, well within the 20 slots.
        bubbles.burstCount = 3;


        sunAnimation = new SkeletonPlayer(atlasPath, bgPath, scmlPath);
        sunAnimation.play("sun", true, elapsedTime, 0.0f);

        waterShade = new Foliage(waterShadeImagePath, -480.0f, 113.0f, 5, 0);
        // sanho3 sits on layer 6 with z order -250; the water shade and sanho2 use layer 5 with z
        // order 0.
        sanho3 = new Foliage(sanho3Path, 400.0f, -300.0f, 6, -250);
        sanho2 = new Foliage(sanho2Path, -560.0f, -400.0f, 5, 0);
        entities.add(sanho3);
        entities.add(sanho2);
        entities.add(waterShade);
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
    }

    @Override
    public final void drawBackground(SpriteBatch batch) {
        bgSprite.draw(batch);
    }

    @Override
    public final void drawForeground(SpriteBatch batch) {

    }

    @Override
    public final void drawEffects(SpriteBatch batch, float deltaTime) {
        BurstEmitter emitter = bubbles;
        for (BurstParticle particle : emitter.particles) {
            if (!particle.dead) {
                // The bubble is drawn before its time advances, so its first frame shows at time
                // 0.
                emitter.animations.get(particle.animationIndex).draw(batch, particle.x, particle.y, particle.time, false);
                particle.time += deltaTime;
                // The check uses >, so a bubble dies on the first frame its time passes 6 seconds
                // and is skipped without moving.
                if (particle.time > particle.emitter.lifetime) {
                    particle.dead = true;
                    continue;
                }
                // a bubble only starts moving after three seconds
                if (particle.time >= 3.0f) {
                    particle.x += particle.velocityX * deltaTime;
                    particle.y += particle.velocityY * deltaTime;
                }
            }
        }
        emitter.spawnTimer += deltaTime;
        if (emitter.spawnTimer >= emitter.spawnInterval) {
            // The timer is reset to 0 rather than reduced by the interval, so any time beyond 2
            // seconds is dropped.
            emitter.spawnTimer = 0.0f;
            int spawned = 0;
            // revive up to burstCount dead particles at random spots of the spawn area
            for (BurstParticle particle : emitter.particles) {
                if (particle.dead) {
                    int index = emitter.random.nextInt(emitter.animations.size());
                    particle.animationIndex = index;
                    // spawnTimer is 0 here, so each revival restarts the shared player from time
                    // 0.
                    emitter.animations.get(index).play(emitter.animationNames.get(index), false, emitter.spawnTimer, 0.0f);
                    float x = emitter.random.nextInt(emitter.spawnWidth) + (emitter.spawnX - emitter.spawnWidth * 0.5f);
                    float y = emitter.random.nextInt(emitter.spawnHeight) + (emitter.spawnY - emitter.spawnHeight * 0.5f);
                    particle.x = x;
                    particle.y = y;
                    particle.dead = false;
                    if (emitter.minSpeedX < emitter.maxSpeedX) {
                        // nextInt receives the range in tenths. For Y that is 400 - 200 = 200, so
                        // velocityY runs from 20.0 to 39.9; a roll of 57, for example, gives 25.7.
                        particle.velocityX = emitter.random.nextInt((int) (emitter.maxSpeedX * 10.0f - emitter.minSpeedX * 10.0f)) * 0.1f + emitter.minSpeedX;
                    } else {
                        particle.velocityX = emitter.minSpeedX;
                    }
                    if (emitter.minSpeedY < emitter.maxSpeedY) {
                        particle.velocityY = emitter.random.nextInt((int) (emitter.maxSpeedY * 10.0f - emitter.minSpeedY * 10.0f)) * 0.1f + emitter.minSpeedY;
                    } else {
                        particle.velocityY = emitter.minSpeedY;
                    }
                    particle.time = 0.0f;
                    spawned++;
                    // The loop stops after burstCount revivals, and fewer are revived when fewer
                    // particles are dead.
                    if (spawned < emitter.burstCount) {
                        continue;
                    }
                    break;
                }
            }
        }
        sunAnimation.draw(batch, 0.0f, 0.0f, elapsedTime, false);
    }

    @Override
    public final void dispose() {
        entities.remove(sanho3);
        entities.remove(sanho2);
        entities.remove(waterShade);

        entities = null;
        world = null;
    }
}
