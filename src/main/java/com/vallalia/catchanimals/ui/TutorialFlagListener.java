package com.vallalia.catchanimals.ui;

/**
 * Restarts the character image when a flying star icon completes.
 */
final class TutorialFlagListener implements FinishListener {
  final TutorialHud hud;

  TutorialFlagListener(TutorialHud hud) {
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
