/*
 * Change listener whose changed method has an empty body, so any change event reaching it does
 * nothing; it only keeps its TutorialHud.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Does nothing on change. Placeholder listener.
 */
final class TutorialNoOpChangeListener extends ChangeListener {
  final TutorialHud hud;

  TutorialNoOpChangeListener(TutorialHud hud) {
    this.hud = hud;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
  }
}
