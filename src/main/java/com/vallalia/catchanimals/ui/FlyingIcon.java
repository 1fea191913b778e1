/*
 * Animates a hidden icon in two legs. launch jitters it near a start point and scatters it for 0.3
 * s; after one second of act time, act sends it to the target over 0.3 s. When that move ends, run
 * hides the icon, plays a star sound on a win and reports the outcome to the listener. elapsed
 * doubles as a state flag, where -1 means idle or already heading to the target.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

import java.util.Random;

public final class FlyingIcon extends Image implements Runnable {
	
	public FlyingIcon(TextureRegion region, FinishListener listener) {
		super(region);
		setVisible(false);
		this.listener = listener;
	}
	
	public void launch(float startX, float startY, float targetX, float targetY, boolean won) {
		this.targetX = targetX;
		this.targetY = targetY;
		Random random = new Random();
		// Random rotation of 0 to 179 degrees and a scale of 1.0, 0.9 or 0.8.
		setRotation(random.nextInt(180));
		setScale(1 - random.nextInt(3) * 0.1f);
		if (won) {
			// The start is jittered by -5 to 4 pixels on each axis.
			setPosition(random.nextInt(10) - 5 + startX, random.nextInt(10) - 5 + startY);
			// A win scatters by 0 or 100 to the right and by 100 up, 0, or 100 down; a loss below
			// scatters by -100, 0 or 100 across and by 0 or 100 down.
			addAction(
				Actions.parallel(
						Actions.show(),
						Actions.moveBy(
							random.nextInt(2) * 100,
							(1 - random.nextInt(3)) * 100, 
							0.3f
						)
				)
			);
		} else {
			setPosition(random.nextInt(10) - 5 + startX, random.nextInt(10) - 5 + startY);
			addAction(
				Actions.parallel(
						Actions.show(),
						Actions.moveBy((1 - random.nextInt(3)) * 100, (random.nextInt(2) - 1) * 100, 0.3f)
				)
			);
		}
		setVisible(true);
		elapsed = 0;
		this.won = won;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (isVisible() && elapsed > -1) {			
			elapsed += delta;
			if (elapsed >= 1.0f) {
				// Setting -1 first keeps this branch from queuing the return move again on later
				// frames; the offset is taken from the current spot, so the move ends on the
				// target.
				elapsed = -1;
				addAction(
					Actions.sequence(
							Actions.parallel(
									Actions.moveBy(
										targetX - getX(), 
										targetY - getY(), 
										0.3f
									)
							),
							Actions.run(this)
					)
				);
			}
		}
	}

	@Override
	public void run() {
		if (won) {
			SoundManager.getInstance().playSound(SoundPaths.starSound);
		}
		setVisible(false);
		if (listener != null) {
			listener.onFinish(won);
		}
	}

	float elapsed = -1;
	float targetX, targetY;
	FinishListener listener;
	boolean won;

	/** True while the icon is out on its flight; only idle icons are launched again. */
	public boolean isFlying() {
		return isVisible();
	}
}
