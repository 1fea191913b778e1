/*
 * Change listener holding an IngameScene whose changed callback does nothing, so any change event
 * it receives is ignored.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class EmptyChangeListener extends ChangeListener
{
  final IngameScene owner;

  EmptyChangeListener(IngameScene paramIngameScene)
  {
    owner = paramIngameScene;
  }

  @Override
  public final void changed(ChangeListener.ChangeEvent paramChangeEvent, Actor paramActor)
  {
  }
}
