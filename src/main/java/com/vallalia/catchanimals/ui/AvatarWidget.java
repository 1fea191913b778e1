/*
 * Shows a timed announcement banner on a stage. The banner is a button holding the localized
 * content text, optionally preceded by an 80x80 image, and pressing it copies a localized link to
 * the clipboard. If the image file is already stored, the constructor takes it from the texture
 * cache and lays out at once; otherwise it starts a download, and AvatarLoadCallback runs
 * layoutAvatar when the download finishes. layoutAvatar fades the banner in, scrolls it when too
 * wide, and schedules the fade-out and removal. remove stamps the profile when the banner leaves,
 * and close ends it early.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.FileDownloader;
import com.vallalia.catchanimals.dispatch.RequestCallback;
import com.vallalia.catchanimals.dispatch.ResourceEntry;
import com.vallalia.network.model.PushAnnouncementInfo;
import com.vallalia.progress.TextureCache;

public final class AvatarWidget extends WidgetGroup {
   /**
    * The three floats are the x, y and width; the height is fixed at 70. The widget adds itself to
    * the given stage as its last step.
    */
   public AvatarWidget(PushAnnouncementInfo scrollPaneStyle, Stage value, float flingTime, float percent, float distance) {
      this.avatarListener = new AvatarLoadCallback(this);
      this.profile = scrollPaneStyle;
      this.setBounds(flingTime, percent, distance, 70.0F);
      this.button = new Button(UiSkin.getInstance().getDrawable("textfield_select"), UiSkin.getInstance().getDrawable("textfield_unselect"));
      String optionsTableWidth = Localization.localize(scrollPaneStyle.url, scrollPaneStyle.urlvi);
      // The clipboard listener is attached only when the localized link is non-empty.
      if(!GameUtils.isEmpty(optionsTableWidth)) {
         this.button.addListener(new CopyTextListener(this, optionsTableWidth));
      }

      this.loader = new FileDownloader();
      this.loader.setCallback(this.avatarListener);
      String request = Localization.localize(scrollPaneStyle.imgUrl, scrollPaneStyle.imgUrlvi);
      // layoutNow stays true when there is no image or the image is cached. It becomes false only
      // when a download starts, which leaves layout to the callback.
      boolean layoutNow = true;
      if(!GameUtils.isEmpty(request)) {
         // Use the cached image if present, otherwise download it and lay out once it arrives
         if(FileStore.exists(FileStore.getStoragePath("/.vallalia/"), String.valueOf(request.hashCode()))) {
            this.avatar = new Image(TextureCache.getInstance().getFileRegion(request));
            this.avatar.setSize(80.0F, 80.0F);
         } else {
            ResourceEntry entry = new ResourceEntry("1", request, 1);
            this.loader.request(entry);
            layoutNow = false;
         }
      }

      // layoutAvatar reads this label, so it has to exist before the layout call below.
      this.nameLabel = new Label(Localization.localize(scrollPaneStyle.content, scrollPaneStyle.contentvi), UiSkin.getInstance().getBlackLabelStyle());
      if(layoutNow) {
         this.layoutAvatar();
      }

      this.addActor(this.button);
      value.addActor(this);
   }

   @Override
   public final void act(float distance) {
      super.act(distance);
      this.toFront();
   }

   /**
    * Fills the button with either the label alone or the image plus a horizontally scrolling panel
    * around the label that is 100 narrower than the widget. It adds cells to the button, so
    * running it a second time would add them again.
    */
   final void layoutAvatar() {
      ScrollPanel padLayout = new ScrollPanel(this.nameLabel);
      padLayout.setScrollingDisabled(false, true);
      padLayout.x = -100.0F;
      padLayout.setOverscroll(false, true);
      if(this.avatar == null) {
         this.button.add(this.nameLabel);
      } else {
         this.button.add(this.avatar).width(80.0F).height(70.0F).center();
         this.button.add(padLayout).height(70.0F).width(this.getWidth() - 100.0F);
      }

      this.button.setSize(this.button.getPrefWidth(), 70.0F);
      // When the content is wider than the widget, the widget loops forever: it slides left until
      // fully off at 90 units per second (a width of 450 takes 5 s), then jumps to x =
      // Counters.value. Otherwise the button is centred at y 5.
      if(this.button.getWidth() > this.getWidth()) {
         this.addAction(Actions.forever(Actions.sequence(Actions.moveTo(-this.button.getWidth(), this.getY(), this.button.getWidth() / 90.0F), Actions.moveTo(Counters.value, this.getY()))));
      } else {
         this.button.setPosition((this.getWidth() - this.button.getWidth()) * 0.5F, 5.0F);
      }

      // expireTime is stamped when the banner is laid out and shown, which for a downloaded image
      // is later than construction.
      this.profile.expireTime = System.currentTimeMillis();
      this.addAction(Actions.fadeIn(0.4F, Interpolation.fade));
      // profile.time divided by 1000 gives the seconds the banner stays before its 0.4 s fade-out
      // and removal.
      this.addAction(Actions.sequence(Actions.delay(this.profile.time / 1000L), Actions.fadeOut(0.4F, Interpolation.fade), Actions.removeActor()));
   }

   @Override
   public final boolean remove() {
      boolean returnValue = super.remove();
      this.profile.createTime = System.currentTimeMillis();
      return returnValue;
   }

   /**
    * Clearing the actions drops the pending timed removal and any scrolling loop before the 0.4 s
    * fade-out replaces them.
    */
   public final void close() {
      this.clearActions();
      this.addAction(Actions.sequence(Actions.fadeOut(0.4F, Interpolation.fade), Actions.removeActor()));
   }

   public final PushAnnouncementInfo getProfile() {
      return this.profile;
   }

   RequestCallback avatarListener;
   PushAnnouncementInfo profile;
   Button button;
   FileDownloader loader;
   Image avatar;
   Label nameLabel;
}
