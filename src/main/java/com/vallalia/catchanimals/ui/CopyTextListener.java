/*
 * Copies a fixed text, the localized link chosen when the AvatarWidget was built, to the clipboard
 * through the platform layer each time the widget's button changes.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.GameApp;

final class CopyTextListener extends ChangeListener {
   CopyTextListener(AvatarWidget task, String nomsg) {
      this.owner = task;
      this.text = nomsg;
   }

   @Override
   public final void changed(ChangeEvent event, Actor actor) {
      GameApp.platform.copyToClipboard(this.text);
   }

   final AvatarWidget owner;
   private final String text;
}
