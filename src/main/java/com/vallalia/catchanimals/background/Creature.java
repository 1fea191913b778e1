/*
 * Animated animal actor driven by a skeleton animation. The constructor starts a rest animation at
 * a random offset, act advances the actor's own clock, and draw renders the current frame at the
 * stored position, mirrored by the direction of the last move. startFear switches to the fear
 * animation and attaches an endless back-and-forth move. For the collision-target queries it
 * answers with fixed type 2, layer 1 and z order 1, and it ignores collisions.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.creature.CollisionTarget;

import java.util.Random;

public final class Creature extends Actor implements CollisionTarget {

    final String fearName = "fear";
    String restRepeatName = "rest_repeated";
    String restName = "rest";
    final String normName = "norm";
    SkeletonPlayer animation;

    float posX, posY;
    int layer, zOrder;
    protected float elapsedTime = 0.0f;
    boolean facingRight;

    public Creature(int animalIndex) {
        animation = new SkeletonPlayer(AnimalData.getAtlasPath(animalIndex), AnimalData.getFolder(animalIndex), AnimalData.getSpinePath(animalIndex));
        Random random = new Random();
        // nextInt(10) gives 0 to 9, so the last argument is one of 0, 0.2 … 1.8; a roll of 7, for
        // example, gives 1.4, so animals built at the same moment can start at different points.
        animation.play(restName, false, elapsedTime, (float)random.nextInt(10) * 0.2f);
        animation.queueAnimation(restRepeatName, true, 1.0f);

        // Every animal starts at (-300, 460) on layer 1 with z order 1, facing left.
        posX = -300.0f;
        posY = 460.0f;
        setPosition(posX, posY);
        layer = 1;
        zOrder = 1;
        facingRight = false;
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        elapsedTime += deltaTime;
    }

    @Override
    public void translate(float dx, float dy) {
        super.translate(dx, dy);

        // posX and posY are kept in step with the move, and the facing follows dx: a negative dx
        // faces left, while a zero or positive dx faces right.
        posX += dx;
        posY += dy;
        setPosition(posX, posY);
        if (dx < 0.0f)
            facingRight = false;
        else
            facingRight = true;
    }

    @Override
    public float getX() {
        return posX;
    }

    @Override
    public void setPosition(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;

        super.setPosition(posX, posY);
    }

    @Override
    public float getY() {
        return posY;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float deltaTime) {
        animation.draw(spriteBatch, posX, posY, elapsedTime, facingRight);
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

    public final void startFear(float delay) {
        // After delay seconds the actor moves 2500 right and 80 up over 8 seconds, then back by
        // the same amount over 8 seconds, and repeats this without end.
        this.addAction(Actions.sequence(Actions.delay(delay), Actions.forever(
            Actions.sequence(Actions.moveBy(2500.0f, 80.0f, 8.0f), Actions.moveBy(-2500.0f, -80.0f, 8.0f)))));
        // The fear animation starts at once, not after the delay.
        animation.play(fearName, true, elapsedTime, 0.0f);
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
