package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import com.vallalia.catchanimals.handlers.GameScreen;

/**
 * Pause button listener: marks the game screen as paused and opens the dialog.
 */
final class GoToNextScreenListener extends ChangeListener {
  final GameHud hud;

  GoToNextScreenListener(GameHud hud) {
    this.hud = hud;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    // paused is set before the dialog is built, so anything the dialog constructor reads already
    // sees the game paused.
    GameScreen gc = this.hud.screen;
    gc.paused = true;
    new ResultDialog(this.hud.stage, gc);
  }
}
