/*
 * Gives a Creature a lifetime. Once it has lived lifeLimit seconds without being caught, it plays
 * its die animation. ExitNotifier then hides it and reports its kind, position, tier value, index
 * and speed to the AnimalListener.
 */
package com.vallalia.catchanimals.creature;

import com.badlogic.gdx.physics.box2d.World;
import com.vallalia.animation.AnimationListener;
import com.vallalia.catchanimals.assets.AnimalData;

public final class Animal extends Creature
{
  AnimalListener listener;
  float speed;
  int value;
  int kind;
  AnimationListener dieCallback2 = new ExitNotifier(this);
  float lifeLimit = 6;

  public Animal(World world, int animal_type, int tier, float radius, int stage, float speed, AnimalListener listener)
  {
    super(world, animal_type, radius, 3, stage);
    this.speed = speed;
    this.listener = listener;
    value = AnimalData.getTier(tier);
    this.kind = tier;
  }

  @Override
  public void act(float deltaTime)
  {
    super.act(deltaTime);
    // Runs every frame after the base act has advanced age. kill sets dead, so the exit listener
    // is attached only once.
    if (!dead && age >= lifeLimit && !caught)
    {
      this.animation.addListener(dieCallback2, "die");
      this.kill();
    }
  }

  public final int getValue()
  {
    return value;
  }

  /** The type the masked animal really is (5 peacock or 8 lion). */
  public final int getPhase()
  {
    return kind;
  }

  public final int getMode()
  {
    return getValue();
  }
}
