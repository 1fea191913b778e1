/*
 * Minimal OnscreenKeyboard that forwards each show request straight to Gdx.input, with no text
 * copied into or out of any field.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;

/**
 * The keyboard a CustomTextField starts with until setKeyboard replaces it: it only shows or hides
 * the device's on-screen keyboard.
 */
final class KeyboardHandler implements OnscreenKeyboard {

   @Override
   public final void show(boolean visible) {
      Gdx.input.setOnscreenKeyboardVisible(visible);
   }
}
