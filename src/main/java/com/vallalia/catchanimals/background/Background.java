package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Background {

    /**
     * Seconds summed by update; subclasses pass it as the playback time of their looping
     * animations.
     */
    protected float elapsedTime = 0.0f;

    public void update(float deltaTime) {
        elapsedTime += deltaTime;
    }

    public abstract void drawBackground(SpriteBatch batch);

    public abstract void drawForeground(SpriteBatch batch);

    public abstract void drawEffects(SpriteBatch batch, float deltaTime);

    public abstract void dispose();

}
