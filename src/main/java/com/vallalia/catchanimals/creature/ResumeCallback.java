/*
 * Animation listener that recover attaches to the rest or hit animation after a drop.
 */
package com.vallalia.catchanimals.creature;

import com.vallalia.animation.AnimationListener;

final class ResumeCallback implements AnimationListener
{
  final Creature animal;

  ResumeCallback(Creature animal)
  {
    this.animal = animal;
  }

  @Override
  public final void onComplete()
  {
    // Restores alive, which catchAnimal and launch clear, so the escape branch of act and
    // setFeared's animation change apply again.
    animal.alive = true;

    if (animal.fleeing)
    {
      animal.body.getFixtureList().get(0).setFilterData(animal.getHiddenFilter());
      animal.body.getFixtureList().get(1).setFilterData(animal.getHiddenFilter());
      if (animal.facingLeft)
      {
        // Leaves at x speed 10 toward the side it faces, with velY = -y steering it to the centre
        // line. For example, at y 3 it gets velY -3, before speedFactor.
        animal.setVelocity(-10, -animal.body.getPosition().y);
      } else
      {
        animal.setVelocity(10, -animal.body.getPosition().y);
      }

      animal.wander();
    }
    if (animal.spawnListener != null)
    {
      animal.spawnListener.onSpawn(animal.index);
    }
  }
}
