/*
 * Sorts CollisionTargets in descending order: higher state first, with ties broken by higher
 * rounded Y. A target with state 3 precedes one with state 1, and at equal states y 200 precedes y
 * 120. The screen reference is stored but never read.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.creature.CollisionTarget;

import java.util.Comparator;

final class RankComparator
  implements Comparator
{
  RankComparator(GameScreen4 paramGameScreen)
  {
    this.screen = paramGameScreen;
  }

  final GameScreen4 screen;

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    CollisionTarget localCollisionTarget1 = (CollisionTarget)paramObject1;
    CollisionTarget localCollisionTarget2 = (CollisionTarget)paramObject2;
    int i;
    if (localCollisionTarget2.getState() != localCollisionTarget1.getState())
      i = localCollisionTarget2.getState() - localCollisionTarget1.getState();
    else
      i = localCollisionTarget2.getRoundedY() - localCollisionTarget1.getRoundedY();
    return i;
  }
}
