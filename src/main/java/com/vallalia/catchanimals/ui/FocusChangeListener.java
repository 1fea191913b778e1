/*
 * Touch listener for the mirror bar of a CustomTextField.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * A touch on the mirror bar keeps the on-screen keyboard up (through the field's keyboard, which
 * refreshes the bar from the focused field) and does not reach the actors below it.
 */
final class FocusChangeListener extends InputListener {
   final CustomTextField field;

   FocusChangeListener(CustomTextField field) {
      this.field = field;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Uses the field's own keyboard, so a field without one throws here.
      this.field.keyboard.show(true);
      // Returning true claims the touch, so this listener also gets the touchUp and drags for that
      // pointer.
      return true;
   }
}
