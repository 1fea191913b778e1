/*
 * Animated scenery prop placed at a fixed spot: it plays its idle animation, advances its own
 * clock each time it is drawn, and sways when a collision target of type 1 touches it. It reports
 * type 2, along with the layer and z order given to its constructor.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.creature.CollisionTarget;

public final class Decoration extends Actor implements CollisionTarget {

    final String idleName = "idle";
    final String swayName = "swaying";
    SkeletonPlayer animation;

    float posX, posY;
    int layer, zOrder;
    protected float elapsedTime = 0.0f;

    public Decoration(String atlasPath, String basePath, String scmlPath, float posX, float posY, int layer, int zOrder) {

        animation = new SkeletonPlayer(atlasPath, basePath, scmlPath);
        animation.play(idleName, false, elapsedTime, 0.0f);

        this.posX = posX;
        this.posY = posY;
        this.layer = layer;
        this.zOrder = zOrder;
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        elapsedTime += deltaTime;
    }

    @Override
    public float getX() {
        return posX;
    }

    @Override
    public void setPosition(float posX, float posY) {
        // Only the stored fields change; draw reads them, so a new position shows on the next
        // draw.
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public float getY() {
        return posY;
    }

    @Override
    public void draw(SpriteBatch batch, float deltaTime) {
        // act runs here, so the clock advances by deltaTime on each draw and the animation is
        // drawn at the updated time.
        act(deltaTime);
        animation.draw(batch, posX, posY, elapsedTime, false);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onCollision(Object object) {
        // touched by an object of type 1: sway once, then go back to idle
        if (object != null && ((CollisionTarget)object).getType() == 1) {
            // A null object is ignored, and any other object must be a CollisionTarget or the cast
            // throws. Objects of type 2, including Creature, Foliage and other Decorations, leave
            // it idle.
            animation.play(swayName, false, elapsedTime, 0.0f);
            animation.queueAnimation(swayName, false, 0.0f);
            animation.queueAnimation(idleName, false, 0.0f);
        }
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
