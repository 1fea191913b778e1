package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.assets.UiSkin;

/**
 * The showing flag is true from show() until run() is called. run() is handed to the action chain
 * as a Runnable.
 */
public final class FloatingMessageLabel extends Label implements Runnable {
  public boolean showing;
  
  public FloatingMessageLabel() {
    super("", UiSkin.getInstance().getSmallLabelStyle());
    a(false);
  }
  
  public final void show(float x, float y, String msg) {
    this.showing = true;
    a((CharSequence) msg);
    a(x, y);
    this.a(Actions.a(Actions.a(1.3F), Actions.a(true), Actions.b(0.0F, 100.0F, 1.0F), Actions.a(this)));
  }
  
  @Override
  public final void run() {
    a(false);
    this.showing = false;
  }
}
