/*
 * Event listener holding an IngameScene that returns true for every event, which scene2d takes as
 * the event being handled.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

final class BlockInputListener
  implements EventListener
{
  final IngameScene owner;

  BlockInputListener(IngameScene paramIngameScene)
  {
    owner = paramIngameScene;
  }

  @Override
  public final boolean handle(Event paramEvent)
  {
    return true;
  }
}
