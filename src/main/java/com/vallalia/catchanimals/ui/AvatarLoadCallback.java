/*
 * Finishes an AvatarWidget whose image had to be downloaded. When the request completes, it builds
 * an 80x80 image from the cached file for the entry's URL and then runs the widget's deferred
 * layout.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vallalia.catchanimals.dispatch.RequestCallback;
import com.vallalia.catchanimals.dispatch.ResourceEntry;
import com.vallalia.progress.TextureCache;

final class AvatarLoadCallback implements RequestCallback {
   AvatarLoadCallback(AvatarWidget task) {
      this.widget = task;
   }

   @Override
   public final void onRequestFinished(ResourceEntry resourceEntry) {
      this.widget.avatar = new Image(TextureCache.getInstance().getFileRegion(resourceEntry.url));
      this.widget.avatar.setSize(80.0F, 80.0F);
      this.widget.layoutAvatar();
   }

   final AvatarWidget widget;
}
