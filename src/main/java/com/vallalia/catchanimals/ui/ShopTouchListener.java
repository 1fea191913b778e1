/*
 * Marks touch-down and scroll events reaching the shop popup as handled and ignores release and
 * drag. The constructor keeps no reference to the screen.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ShopTouchListener extends InputListener {
  ShopTouchListener(ShopScreen shop) {
  }
  
  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // Returning true also makes this listener the one that receives the matching touchUp and
    // touchDragged, and both of those do nothing.
    return true;
  }
  
  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
  
  @Override
  public final void touchDragged(InputEvent event, float x, float y, int pointer) {}
  
  @Override
  public final boolean scrolled(InputEvent event, float x, float y, int delta) {
    return true;
  }
}
