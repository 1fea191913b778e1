/*
 * Plays the round-start intro: a dim full-width backdrop with a skeleton animation drawn 50 pixels
 * above center, whose clock advances in act. The constructor adds the overlay to the stage and
 * runs StartOverlayRunner after 2 s. That runner starts the named animation, arms a ting sound
 * that act repeats, and registers StartOverlayCallback, whose completion calls dismiss. dismiss
 * stops the timeline, drops the children and detaches the overlay from the stage.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.animation.AnimationListener;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.progress.TextureCache;

public final class StartOverlay extends WidgetGroup {

	public StartOverlay(Stage stage) {
		this.stage = stage;
		
		final int STAGE_WIDTH = Counters.screenWidth;
		
		TextureCache cache = TextureCache.getInstance();
		Drawable drawable = cache.getColorDrawable(new Color(0, 0, 0, 0.45f));
		Image back = new Image(drawable);
		back.setSize(STAGE_WIDTH, 640);
		addActor(back);
		
		centerX = STAGE_WIDTH * 0.5f;
		baseY = 640 * 0.5f;
		
		sceneRenderer = new SkeletonPlayer("ingame/start.atlas", "ingame/", "ingame/Start.scml");
		stage.addActor(this);
		
		addAction(
			Actions.sequence(
					Actions.delay(2.0f),
					Actions.run(animationEnd)
			)
		);		
	}
	
	protected float time = 0;
	
	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		
		// A negative delay means the sound is not armed; the runner sets it to 0.5, so the first
		// ting plays on the next act and then one every half second.
		if (delay >= 0) {
			delay += delta;
			if (delay >= 0.5f) {
				delay = 0;
				SoundManager.getInstance().playSound(SoundPaths.tingSound);
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn after the children, so the animation covers the backdrop; it is driven by the
		// accumulated time rather than by this frame's delta.
		sceneRenderer.draw(batch, centerX, baseY + 50, time, false);					
	}
	
	public void dismiss() {
		clearActions();
		clearChildren();
		addAction(
			Actions.sequence(
				Actions.fadeOut(0.4f, Interpolation.fade),
				Actions.removeActor()
			)
		);
		stage.getActors().removeValue(this, false);
	}
	
	Runnable animationEnd = new StartOverlayRunner(this);
	
	/**
	 * These package fields are read by StartOverlayRunner and StartOverlayCallback.
	 */
	String animationName = "start";
	float delay = -1;
	
	AnimationListener animationListener = new StartOverlayCallback(this);

	Stage stage;
	float centerX;
	float baseY;
	SkeletonPlayer sceneRenderer;

}
