package com.vallalia.catchanimals.ui;

/**
 * FinishListener that restarts the character image when a flying icon completes.
 */
final class FlagListener implements FinishListener {
  final GameHud hud;

  FlagListener(GameHud hud) {
    this.hud = hud;
  }

  @Override
  public final void onFinish(boolean completed) {
    // Icons that finish without completing leave the image untouched.
    if (completed) {
      this.hud.kenImage.restart();
    }
  }
}
