/*
 * Change listener attached to the left avatar in initHud; each change flips the scene's emoticon
 * picker between shown and hidden.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ToggleListener extends ChangeListener
{
  final IngameScene owner;

  ToggleListener(IngameScene paramIngameScene)
  {
    owner = paramIngameScene;
  }

  @Override
  public final void changed(ChangeListener.ChangeEvent paramChangeEvent, Actor paramActor)
  {
    owner.toggleButton.setVisible(!owner.toggleButton.isVisible());
  }
}
