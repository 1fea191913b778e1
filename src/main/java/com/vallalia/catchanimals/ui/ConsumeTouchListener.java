/*
 * Event listener whose handle method returns true for every event, so scene2d counts each received
 * event as handled.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * EventListener that reports every event as handled.
 */
final class ConsumeTouchListener implements EventListener {
  final GameHud hud;

  ConsumeTouchListener(GameHud hud) {
    this.hud = hud;
  }

  @Override
  public final boolean handle(Event event) {
    return true;
  }
}
