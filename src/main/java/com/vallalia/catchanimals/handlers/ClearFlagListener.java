/*
 * When an animation completes, sets the given GameScreen4's ready flag back to false.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.animation.AnimationListener;

final class ClearFlagListener
  implements AnimationListener
{
  ClearFlagListener(GameScreen4 paramGameScreen)
  {
    this.screen = paramGameScreen;
  }

  final GameScreen4 screen;

  @Override
  public final void onComplete()
  {
    this.screen.ready = false;
  }
}
