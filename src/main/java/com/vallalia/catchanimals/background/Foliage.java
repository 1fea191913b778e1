/*
 * Static textured prop: it copies its region from the texture cache when built, draws it unscaled
 * at a fixed position, and answers the collision-target queries with type 2 and its given layer
 * and z order while ignoring collisions.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.progress.TextureCache;

public final class Foliage extends TextureRegion implements CollisionTarget {

    float posX, posY;
    int layer, zOrder;

    public Foliage(String filePath, float posX, float posY, int layer, int zOrder) {
        // The copied region shares the cached texture, so several props can use one image; the
        // winter scene does this with its trees.
        super(TextureCache.getInstance().getRegion(filePath));

        this.posX = posX;
        this.posY = posY;
        this.layer = layer;
        this.zOrder = zOrder;
    }

    @Override
    public void draw(SpriteBatch batch, float deltaTime) {
        // Drawn at the region's own size with its lower-left corner at (posX, posY); deltaTime is
        // not used because nothing moves.
        batch.draw(this, posX, posY);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onCollision(Object object) {

    }

    @Override
    public int getZOrder() {
        return zOrder;
    }

    @Override
    public int getLayer() {
        return layer;
    }

    // The collision slots of CollisionTarget: type, collision, layer and z order.
    @Override
    public int getKind() {
        return getType();
    }

    @Override
    public void onCollide(Object object) {
        onCollision(object);
    }

    @Override
    public int getPriority() {
        return getLayer();
    }

    @Override
    public int getOrder() {
        return getZOrder();
    }
}
