/*
 * A predator that picks one prey and chases it. The screen offers creatures through linkTarget or
 * its aliases. act steers toward the current prey every frame, and onEvent turns a contact with
 * that prey into an attack. hasPrey is checked before every use and clears a prey that can no
 * longer be hunted, so a prey the launcher has lost is dropped the next time it is asked.
 */
package com.vallalia.catchanimals.creature;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.vallalia.catchanimals.assets.GameUtils;

/**
 * A predator of stage 2 (wolf, lion). While free it hunts one farm animal within range: the
 * screen links it to the nearest animal no other launcher hunts, it runs at it, and on contact it
 * attacks, leaving the animal stunned and running about in fear.
 */
public final class Launcher extends Creature
{
  /** Distance in world units within which a launcher takes a prey. */
  static final float range = 10;

  /**
   * Null while the launcher is not hunting. Only linkTarget sets it, and only hasPrey and onEvent
   * clear it.
   */
  Creature prey;

  public Launcher(World world, int animalType, float radius, int index)
  {
    super(world, animalType, radius, 2, index);
  }

  /**
   * The bound is inclusive, so a distance of exactly 10 counts as in range.
   */
  public final boolean isInRange(float distance)
  {
    return distance <= range;
  }

  /** Whether this launcher is hunting the creature with the given index. */
  public final boolean isLinkedTo(int index)
  {
    return hasPrey() && prey.getIndex() == index;
  }

  /** Takes the creature as prey unless this launcher still hunts another one. */
  public final void linkTarget(Creature creature)
  {
    // hasPrey first drops a stale prey, so a launcher whose prey was stunned or has left the
    // screen can take a new one here.
    if (!hasPrey())
    {
      prey = creature;
    }
  }

  public final void aimAt(Creature creature)
  {
    linkTarget(creature);
  }

  /** The prey counts only while both can still move freely on the field. */
  private boolean hasPrey()
  {
    // The prey is released if it can no longer be caught, is off screen or is stunned, and also if
    // this launcher itself can no longer be caught.
    if (prey != null && (!prey.canBeCaught() || !prey.isOnScreen() || prey.stunned || !canBeCaught()))
    {
      prey = null;
    }
    return prey != null;
  }

  @Override
  public void act(float deltaTime)
  {
    // The base update runs first, and only then is the velocity set toward the prey.
    super.act(deltaTime);
    if (alive && hasPrey())
    {
      Vector2 position = body.getPosition();
      Vector2 target = prey.getPosition();
      // When the distance is exactly 0 the velocity is left as it was.
      if (GameUtils.distance(position.x, target.x, position.y, target.y) > 0)
      {
        // For a prey 3 right and 4 up, rads = atan2(4, 3), giving a velocity of (0.6, 0.8) times
        // baseSpeed. The speed stays baseSpeed whatever the distance.
        float rads = (float) Math.atan2(target.y - position.y, target.x - position.x);
        setVelocity((float) Math.cos(rads) * baseSpeed, (float) Math.sin(rads) * baseSpeed);
      }
    }
  }

  @Override
  public void onEvent(Object other)
  {
    // This overrides the onEvent name, not onCollide. The attack happens only if the contact is
    // with the current prey and that prey is still valid, so a prey another launcher has already
    // stunned is ignored.
    if (other != null && other == prey && hasPrey())
    {
      // Plays the attack once and then returns to the normal loop.
      animation.play(animAttack, false, age, 0);
      animation.queueAnimation(animNorm, true, 0);
      // Setting stunned makes hasPrey drop this animal for every launcher. The animal plays its
      // hurt animation once and then loops "fear".
      prey.stunned = true;
      prey.animation.play(animHurt, false, prey.age, 0);
      prey.animation.queueAnimation("fear", true, 0);
      // The launcher is free again and can take the next prey offered.
      prey = null;
    }
  }

  // The online match's (GameScreen4) names for the members above.
  public final boolean acceptsWaypoint(int index)
  {
    return isLinkedTo(index);
  }

  public final boolean inRange(float distance)
  {
    return isInRange(distance);
  }

  public final void fireAt(Creature creature)
  {
    linkTarget(creature);
  }
}
