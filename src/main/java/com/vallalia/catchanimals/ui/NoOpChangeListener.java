/*
 * Change listener whose changed method has an empty body, so a change event reaching it has no
 * effect; it only stores its GameHud.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * ChangeListener that does nothing.
 */
final class NoOpChangeListener extends ChangeListener {
  final GameHud hud;

  NoOpChangeListener(GameHud hud) {
    this.hud = hud;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
  }
}
