/*
 * Event listener that returns true from handle for every event, so scene2d counts each one as
 * handled; it stores its TutorialHud.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Reports every event as handled.
 */
final class TutorialConsumeTouchListener implements EventListener {
  final TutorialHud hud;

  TutorialConsumeTouchListener(TutorialHud hud) {
    this.hud = hud;
  }

  @Override
  public final boolean handle(Event event) {
    return true;
  }
}
