/*
 * Runnable that passes each queued AnimalRelease in IngameScene.pendingEvents to the game's
 * processEvent with -1 as third argument, then clears the queue, so a second run finds nothing.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.network.model.AnimalRelease;

final class EventFlusher
  implements Runnable
{
  final IngameScene owner;

  EventFlusher(IngameScene paramIngameScene)
  {
    owner = paramIngameScene;
  }

  @Override
  public final void run()
  {
    if (owner.pendingEvents.size() > 0)
    {
      for (AnimalRelease localSrv : owner.pendingEvents) {
        owner.game.processEvent(localSrv.id, localSrv.type, -1);
      }
      
      owner.pendingEvents.clear();
    }
  }
}
