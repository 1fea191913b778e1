/*
 * Builds the autumn scene from a fixed background image, a looping sun skeleton animation and four
 * flower props that are added to the shared list of collision targets. The screen calls update to
 * advance the inherited clock, then the three draw passes, and dispose once when the scene ends to
 * take the props back out of the list.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;

public final class AutumnBackground extends Background {

    final String basePath = "ingame/bgautumn/";
    final String bgPath = basePath + "bg.png";
    Sprite bgSprite;

    final String atlasPath = basePath + "nang.atlas";
    final String flower1Path = basePath + "hoa1.png";
    final String flower2Path = basePath + "hoa2.png";
    final String flower3Path = basePath + "hoa3.png";
    final String flower4Path = basePath + "hoa4.png";
    final String scmlPath = basePath + "nang.scml";
    SkeletonPlayer sunAnimation;
    Foliage flower1;
    Foliage flower2;
    Foliage flower3;
    Foliage flower4;

    World world;
    ArrayList<CollisionTarget> entities;

    public AutumnBackground(World _world, ArrayList<CollisionTarget> _entities) {
        world = _world;
        entities = _entities;

        bgSprite = new Sprite(TextureCache.getInstance().getRegion(bgPath));
        // The image's lower-left corner sits at (-480, -320), the same spot every season uses for
        // its background.
        bgSprite.setPosition(-480.0f, -320.0f);

        sunAnimation = new SkeletonPlayer(atlasPath, basePath, scmlPath);
        // Started while elapsedTime is still 0, so the sun follows the same clock that update
        // advances and drawEffects passes back in.
        sunAnimation.play("sun", true, elapsedTime, 0.0f);

        // All four props use layer 5 and z order 0; only their textures and positions differ.
        flower1 = new Foliage(flower1Path, 350.0f, -350.0f, 5, 0);
        flower2 = new Foliage(flower2Path, -560.0f, -350.0f, 5, 0);
        flower3 = new Foliage(flower3Path, -500.0f, 182.0f, 5, 0);
        flower4 = new Foliage(flower4Path, 250.0f, 160.0f, 5, 0);
        entities.add(flower1);
        entities.add(flower2);
        entities.add(flower3);
        entities.add(flower4);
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
        // Drawn at the origin; deltaTime is not needed because the inherited elapsedTime already
        // carries the time.
        sunAnimation.draw(batch, 0.0f, 0.0f, elapsedTime, false);
    }

    @Override
    public final void dispose() {
        // Each prop is removed from the shared list, then the list and world references are
        // nulled, so dispose must run only once: a second call would dereference the null list.
        entities.remove(flower1);
        entities.remove(flower2);
        entities.remove(flower3);
        entities.remove(flower4);

        entities = null;
        world = null;
    }
}
