/*
 * Draws one skeleton animation at a time from a cached atlas and SkeletonData, driven by the clock
 * value the caller passes in. play and queueAnimation choose what runs; each draw call then
 * derives the frame from that time, fires completion listeners, switches to the next queued
 * animation when a non-looping one ends, and draws the matching keyframe's objects interpolated
 * toward the next keyframe. startTime and the time passed to draw must come from the same clock,
 * in seconds.
 */
package com.vallalia.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.progress.TextureCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Play an skeleton animation.
 *
 */
public final class SkeletonPlayer {

	// The TextureAtlas used to draw frames.
	TextureAtlas atlas;

	// The structure of animations is described in the skeleton xml file.
	SkeletonData skeleton;

	// Animations to play
	Queue<QueuedAnimation> queue;

	// Listeners
	ArrayList<ListenerEntry> listeners;

	// Name of the current playing animation
	String animationName;
	// Start time.
	float startTime;
	// Extra time added to the animation length before it counts as finished.
	float elapsed;
	// Is current animation looping?
	boolean looping;

	float positionX;
	float positionY;

	boolean paused;

	/**
	 * Load a skeleton animation.
	 */
	public SkeletonPlayer(String packFile, String dir, String skelFile) {
		// Atlas and skeleton data come from the shared TextureCache, so players built from the
		// same files share them; the skeleton file is parsed and stored only on a cache miss.
		this.atlas = TextureCache.getInstance().getAtlas(packFile, dir);

		try {
			this.skeleton = TextureCache.getInstance().getSkeleton(skelFile);
			if (this.skeleton == null) {
				this.skeleton = SkeletonLoader.load(Gdx.files.internal(skelFile));
				TextureCache.getInstance().putSkeleton(skelFile, this.skeleton);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.queue = new LinkedList<QueuedAnimation>();
		this.listeners = new ArrayList<ListenerEntry>();

		paused = false;
	}

	public final void setPosition(float x, float y) {
		this.positionX = x;
		this.positionY = y;
	}

	public final void setPaused(boolean p) {
		paused = p;
	}

	/**
	 * Registration is skipped when any listener already exists for the same animation name,
	 * whichever listener it is.
	 */
	public final void addListener(AnimationListener listener, String animName) {
		for (int i = 0; i < this.listeners.size(); i++) {
			if (this.listeners.get(i).key.equals(animName)) {
				return;
			}
		}

		ListenerEntry le = new ListenerEntry(this, animName, listener);
		this.listeners.add(le);
	}

	public final void play(String animName, boolean loop, float time, float el) {
		AnimationData anim = skeleton.animations.get(animName);

		if (anim != null) {
			boolean sameName = !GameUtils.isEmpty(this.animationName)
					&& this.animationName.equals(animName);

			// Asking for a looping animation that already has this name changes nothing, so
			// calling play every frame does not restart it; any other request restarts timing and
			// drops queued animations. Unknown names are ignored.
			if (!loop || !sameName) {
				this.animationName = animName;
				this.looping = loop;
				this.startTime = time;
				this.elapsed = el;

				this.queue.clear();
			}
		}
	}

	public final void queueAnimation(String animName, boolean loop, float speed) {
		AnimationData anim = skeleton.animations.get(animName);

		if (anim != null) {
			QueuedAnimation qa = new QueuedAnimation(this);
			qa.animationName = animName;
			qa.looping = loop;
			qa.speed = speed;

			this.queue.add(qa);
		}
	}

	public final void draw(SpriteBatch batch, float x, float y, float time, boolean flip) {
		drawFrame(batch, x, y, time, flip);
	}

	public final void draw(SpriteBatch batch, float time) {
		drawFrame(batch, this.positionX, this.positionY, time, false);
	}

	private void drawFrame(SpriteBatch batch, float x, float y, float time, boolean flip) {
		if (paused) {
			return;
		}

		AnimationData anim = skeleton.animations.get(this.animationName);

		if (anim == null) {
			return;
		}

		float duration = (time - this.startTime);
		// Clock seconds become milliseconds into the animation, wrapped by its length: length
		// 1000, startTime 2.0 and time 3.25 give 1250 % 1000 = 250.
		long frameTime = ((long) (duration * 1000)) % anim.length;
		float animTime = (anim.length * 0.001f);

		// Once the run time reaches the length plus the extra elapsed seconds, the first listener
		// for this animation is called on each draw while this holds; a one-shot entry is removed
		// after its first call.
		if (elapsed + animTime <= time - this.startTime) {
			for (int i = 0; i < listeners.size(); i++) {
				if (listeners.get(i).key.equals(this.animationName)) {
					listeners.get(i).listener.onComplete();

					if (listeners.get(i).oneShot) {
						listeners.remove(i);
					}

					break;
				}
			}
		}

		if (!looping) {
			if (animTime < time - this.startTime) {
				// Without this the modulo would wrap a finished non-looping animation back to its
				// start; anim.length selects the last keyframe.
				frameTime = anim.length; // maintain the last frame
			}

			if (elapsed + animTime <= time - this.startTime && !this.queue.isEmpty()) {
				// Poll out a QueuedAnimation then play it.
				QueuedAnimation next = this.queue.poll();
				// The switch takes effect from the next draw, since this call still draws from the
				// finished animation; elapsed keeps the value from the last play call.
				this.animationName = next.animationName;
				this.looping = next.looping;
				this.startTime = time;
			}
		}

		// Scanning backward picks the latest keyframe at or before frameTime; only that keyframe
		// is drawn, then the loop stops.
		for (int i = anim.timelines.size() - 1; i >= 0; --i) {
			Keyframe key = anim.timelines.get(i);

			if (key.time <= frameTime) {
				// Draw each object specified in this key frame.
				for (ObjectRef ref : key.objects) {
					ObjectRef nextRef = null, targetRef = null;

					// Get next object ref structure from next key frame.
					if (i + 1 < anim.timelines.size()) {
						for (ObjectRef nref : anim.timelines.get(i + 1).objects) {
							if (nref.timelineId == ref.timelineId) {
								nextRef = nref;
								break;
							}
						}
					}

					// Objects whose timeline is absent from the next keyframe, and all objects of
					// the last keyframe, are drawn unchanged.
					if (nextRef != null) {
						// Interpolate between two object reference structure.
						targetRef = new ObjectRef();

						float dt = anim.timelines.get(i + 1).time - key.time;
						// Example: keyframes at 0 and 500 ms with frameTime 250 give t = 0.5, so
						// an x going from 10 to 30 is drawn at 20.
						float t = (frameTime - key.time) / dt;
						float a = ref.angle;
						float r;

						targetRef.scaleY = ref.scaleY + ((nextRef.scaleY - ref.scaleY) * t);
						targetRef.scaleX = ref.scaleX + ((nextRef.scaleX - ref.scaleX) * t);
						targetRef.pivotY = ref.pivotY + ((nextRef.pivotY - ref.pivotY) * t);
						targetRef.y = ref.y + ((nextRef.y - ref.y) * t);
						targetRef.pivotX = ref.pivotX + ((nextRef.pivotX - ref.pivotX) * t);
						targetRef.x = ref.x + ((nextRef.x - ref.x) * t);

						targetRef.alpha = ref.alpha + ((nextRef.alpha - ref.alpha) * t);

						// Spin sets the turning direction: with spin >= 0, angle 350 to 10 gives r
						// = 20; with negative spin, 10 to 350 gives r = -20. At t = 0.5 both land
						// on 0 after wrapping into [0, 360).
						if (nextRef.angle != ref.angle) {
							if (ref.spin >= 0) {
								if (nextRef.angle < ref.angle) {
									r = (360 + nextRef.angle) - ref.angle;
								} else {
									r = nextRef.angle - ref.angle;
								}
							} else {
								if (nextRef.angle > ref.angle) {
									r = (nextRef.angle - 360) - ref.angle;
								} else {
									r = nextRef.angle - ref.angle;
								}
							}
						} else {
							r = 0;
						}

						targetRef.angle = a + (r * t);

						if (targetRef.angle >= 360) {
							targetRef.angle -= 360;
						} else if (targetRef.angle < 0) {
							targetRef.angle = 360 + targetRef.angle;
						}
					}

					// The image always comes from the current keyframe's reference, because the
					// interpolated copy carries only numbers; the folder_file key matches the one
					// SkeletonLoader built.
					AtlasRegion region = this.atlas
							.findRegion( //
									this.skeleton.imageNames.get(
											KeyUtil.joinKey(ref.folder, ref.file)));
					FrameTransform finalTransform;

					if (targetRef != null) {
						finalTransform = computeFrame(targetRef, region.getRegionWidth(),
								region.getRotatedPackedHeight(), x, y, flip);
					} else {
						finalTransform = computeFrame(ref, region.getRegionWidth(),
								region.getRotatedPackedHeight(), x, y, flip);
					}

					batch.setColor(1f, 1f, 1f, finalTransform.alpha);
					batch.draw(region.getTexture(), // will draw this texture.
							finalTransform.x, finalTransform.y, // position.
							finalTransform.originX, finalTransform.originY, // origin of this region.
							finalTransform.width, finalTransform.height, // size.
							1f, 1f, // scale.
							finalTransform.rotation, // rotation
							region.getRegionX(), region.getRegionY(), // texture offset of the texture to draw.
							region.getRegionWidth(), region.getRegionHeight(), // size of texture to draw.
							flip, false); // flip x axle.
					// Restoring opaque white keeps this object's alpha from tinting what the batch
					// draws next.
					batch.setColor(1f, 1f, 1f, 1f);
				}

				break;
			}
		}
	}

	/**
	 * Turns a reference's local transform into batch.draw arguments, with the size already scaled
	 * so the draw uses scale 1. The y formula reduces to ref.y + y - pivotY * height: height 100,
	 * pivotY 0.25, ref.y 10 and y 0 give -15, with originY 25 putting the pivot at 10.
	 */
	private FrameTransform computeFrame(ObjectRef ref, float w, float h, float x, float y, boolean flip) {
		FrameTransform ft = new FrameTransform(this);
		ft.width = ref.scaleX * w;
		ft.height = ref.scaleY * h;
		ft.y = ref.y + ft.height * (1f - ref.pivotY) + y - ft.height;
		ft.originY = ref.pivotY * ft.height;

		if (flip) {
			// Flipping mirrors the object about x: the left edge becomes x - ref.x - (1 - pivotX)
			// * width, the origin moves to the other side and the rotation is reversed.
			ft.x = x - ((ref.x + ft.width) - (ref.pivotX * ft.width));
			ft.rotation = 360 - ref.angle;
			ft.originX = (1f - ref.pivotX) * ft.width;
		} else {
			ft.x = ref.x + x - (ref.pivotX * ft.width);
			ft.rotation = ref.angle;
			ft.originX = ref.pivotX * ft.width;
		}

		ft.alpha = ref.alpha;

		return ft;
	}

	/** Same as play. */
	public final void playAnimation(String animName, boolean loop, float time, float el) {
		play(animName, loop, time, el);
	}

}
