/*
 * Base of the seasonal scenes: it keeps one clock that update advances, and leaves the three
 * drawing passes and the cleanup to each season.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Background {

    protected float elapsedTime = 0.0f;

    /**
     * Every season's update calls this first, so its animations, which are drawn at elapsedTime,
     * keep moving.
     */
    public void update(float deltaTime) {
        elapsedTime += deltaTime;
    }

    public abstract void drawBackground(SpriteBatch batch);

    public abstract void drawForeground(SpriteBatch batch);

    public abstract void drawEffects(SpriteBatch batch, float deltaTime);

    public abstract void dispose();

    // The screens' names for the three drawing passes and for dispose.
    public final void drawBack(SpriteBatch batch) {
        drawBackground(batch);
    }

    public final void drawMiddle(SpriteBatch batch) {
        drawForeground(batch);
    }

    public final void drawFront(SpriteBatch batch, float deltaTime) {
        drawEffects(batch, deltaTime);
    }

    public final void clear() {
        dispose();
    }

}
