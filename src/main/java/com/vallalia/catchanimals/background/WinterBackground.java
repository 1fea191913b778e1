/*
 * Builds the winter scene from a background image, a looping cloud animation, a snowfall particle
 * emitter and seven still props (an iceberg and trees) in the shared collision list. In the front
 * pass the snow is drawn and updated first and the clouds go over it; dispose takes the props back
 * out of the list.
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

public final class WinterBackground extends Background {

    final String bgPath = "ingame/bgwinter/";
    final String bgImagePath = bgPath + "bg.png";
    Sprite bgSprite;

    final String cloudAtlasPath = bgPath + "cloud.atlas";
    final String icebergPath = bgPath + "iceberg.png";
    final String snowPath = bgPath + "snow.png";
    final String tree1Path = bgPath + "tree1.png";
    final String tree3Path = bgPath + "tree3.png";
    final String tree4Path = bgPath + "tree4.png";
    Foliage tree1a, tree1b, tree1c, tree3, tree4a, tree4b;
    Foliage iceberg;
    ParticleEmitter snowfall;

    final String cloudScmlPath = bgPath + "cloud.scml";
    SkeletonPlayer cloudAnimation;

    World world;
    ArrayList<CollisionTarget> entities;

    public WinterBackground(World _world, ArrayList<CollisionTarget> _entities) {
        world = _world;
        entities = _entities;

        bgSprite = new Sprite(TextureCache.getInstance().getRegion(bgImagePath));
        bgSprite.setPosition(-480.0f, -320.0f);
        // Snow runs on its own particle emitter, set up entirely in this constructor. Its timing
        // comes only from the deltaTime passed to drawAndUpdate, not from the inherited clock.
        snowfall = new ParticleEmitter();
        snowfall.addTexture(TextureCache.getInstance().getTexture(snowPath));
        snowfall.lifetime = 6.0f;
        snowfall.setBaseSize(90.0f);
        snowfall.setSteadyStyle();
        snowfall.setSpawnInterval(1.0f);
        snowfall.setSpeedRange(0.0f, -5.0f, -50.0f, -70.0f);
        snowfall.createParticles(200);
        snowfall.setSpawnArea(0.0f, Counters.value, 640);
        snowfall.spawnBatch = 50;

        cloudAnimation = new SkeletonPlayer(cloudAtlasPath, bgPath, cloudScmlPath);
        cloudAnimation.play("fly", true, elapsedTime, 0.0f);


        iceberg = new Foliage(icebergPath, 373.0f, -382.0f, 5, 0);
        // The tree1 texture backs three props. The upper trees use layer 9 with a z order equal to
        // their y (200, 250, 150, 100), while tree1c, tree3 and the iceberg use layer 5 with z
        // order 0.
        tree1a = new Foliage(tree1Path, 236.0f, 200.0f, 9, 200);
        tree1b = new Foliage(tree1Path, 380.0f, 250.0f, 9, 250);
        tree1c = new Foliage(tree1Path, 280.0f, -372.0f, 5, 0);
        tree4a = new Foliage(tree4Path, -524.0f, 150.0f, 9, 150);
        tree4b = new Foliage(tree4Path, 236.0f, 100.0f, 9, 100);
        tree3 = new Foliage(tree3Path, -530.0f, -400.0f, 5, 0);

        entities.add(iceberg);
        entities.add(tree1a);
        entities.add(tree1b);
        entities.add(tree4a);
        entities.add(tree4b);
        entities.add(tree1c);
        entities.add(tree3);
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
        // Snow is drawn first, so the clouds cover it.
        snowfall.drawAndUpdate(batch, deltaTime);
        cloudAnimation.draw(batch, 0.0f, 0.0f, elapsedTime, false);
    }

    @Override
    public final void dispose() {
        // All seven props are removed, then the list and world references are nulled, so dispose
        // must run only once.
        entities.remove(iceberg);
        entities.remove(tree1a);
        entities.remove(tree1b);
        entities.remove(tree1c);
        entities.remove(tree4a);
        entities.remove(tree4b);
        entities.remove(tree3);

        entities = null;
        world = null;
    }
}
