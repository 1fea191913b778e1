/*
 * Animation listener that Animal attaches to its die animation. On completion it hides the animal
 * and forwards its kind, body position, value, index and speed to the listener; it does nothing
 * when no listener is set.
 */
package com.vallalia.catchanimals.creature;

import com.vallalia.animation.AnimationListener;

final class ExitNotifier implements AnimationListener
{
  final Animal animal;

  ExitNotifier(Animal animal)
  {
    this.animal = animal;
  }

  @Override
  public final void onComplete()
  {
    if (animal.listener != null)
    {
      animal.setHidden(true);
      animal.listener.onAnimalEvent(animal.kind, animal.body.getPosition().x, animal.body.getPosition().y, animal.value, animal.index, animal.speed);
    }
  }
}
