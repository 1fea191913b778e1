/*
 * A small-text label that pops up a message. show places it, waits 1.3 s, reveals it and floats it
 * 100 px up over 1 s, and then run hides it again.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.assets.UiSkin;

public final class FloatingMessageLabel extends Label implements Runnable {
  public boolean showing;
  
  public FloatingMessageLabel() {
    super("", UiSkin.getInstance().getSmallLabelStyle());
    setVisible(false);
  }
  
  public final void show(float x, float y, String msg) {
    this.showing = true;
    setText((CharSequence) msg);
    setPosition(x, y);
    // showing becomes true at the call, before the delay has passed. The final Actions.run(this)
    // clears it once the sequence ends.
    this.addAction(Actions.sequence(Actions.delay(1.3F), Actions.visible(true), Actions.moveBy(0.0F, 100.0F, 1.0F), Actions.run(this)));
  }
  
  @Override
  public final void run() {
    setVisible(false);
    this.showing = false;
  }
}
