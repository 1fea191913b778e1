/*
 * Back button handler for the friends screen. On a change event it calls the screen's hide and
 * then plays the ting sound, so the sound plays after hide has run.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class FriendsBackListener extends ChangeListener {
  final FriendsScreen screen;

  FriendsBackListener(final FriendsScreen screen) {
    super();
    this.screen = screen;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    screen.hide();
    SoundManager.getInstance().playSound(SoundPaths.tingSound);
  }
}
