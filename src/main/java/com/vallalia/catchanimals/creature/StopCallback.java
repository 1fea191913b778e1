/*
 * Animation listener that hides its creature when the animation finishes; kill attaches it to the
 * die animation.
 */
package com.vallalia.catchanimals.creature;

import com.vallalia.animation.AnimationListener;

final class StopCallback implements AnimationListener
{
  final Creature animal;

  StopCallback(Creature animal)
  {
    this.animal = animal;
  }

  @Override
  public final void onComplete()
  {
    animal.setHidden(true);
  }
}
