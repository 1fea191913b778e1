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

/**
 * Announcement entry built from a PushAnnouncementInfo. Each text is picked from a base/vi field
 * pair through Localization.localize.
 */
public final class AvatarWidget extends WidgetGroup {
   public AvatarWidget(PushAnnouncementInfo scrollPaneStyle, Stage value, float flingTime, float percent, float distance) {
      this.avatarListener = new AvatarLoadCallback(this);
      this.profile = scrollPaneStyle;
      this.a(flingTime, percent, distance, 70.0F);
      this.button = new Button(UiSkin.getInstance().getDrawable("textfield_select"), UiSkin.getInstance().getDrawable("textfield_unselect"));
      String optionsTableWidth = Localization.localize(scrollPaneStyle.url, scrollPaneStyle.urlvi);
      // The copy listener is attached only when the localized link text is non-empty.
      if(!GameUtils.isEmpty(optionsTableWidth)) {
         this.button.a(new CopyTextListener(this, optionsTableWidth));
      }

      this.loader = new FileDownloader();
      this.loader.setCallback(this.avatarListener);
      String request = Localization.localize(scrollPaneStyle.imgUrl, scrollPaneStyle.imgUrlvi);
      boolean layoutNow = true;
      if(!GameUtils.isEmpty(request)) {
         // Use the cached image if present, otherwise download it and lay out once it arrives
         if(FileStore.exists(FileStore.getStoragePath("/.vallalia/"), String.valueOf(request.hashCode()))) {
            this.avatar = new Image(TextureCache.getInstance().getFileRegion(request));
            this.avatar.c(80.0F, 80.0F);
         } else {
            ResourceEntry entry = new ResourceEntry("1", request, 1);
            this.loader.request(entry);
            layoutNow = false;
         }
      }

      this.nameLabel = new Label(Localization.localize(scrollPaneStyle.content, scrollPaneStyle.contentvi), UiSkin.getInstance().getBlackLabelStyle());
      // When a download is pending, AvatarLoadCallback runs the layout instead.
      if(layoutNow) {
         this.layoutAvatar();
      }

      this.c(this.button);
      value.a(this);
   }

   @Override
   public final void a(float distance) {
      super.a(distance);
      this.s();
   }

   final void layoutAvatar() {
      AndroidPlatform padLayout = new AndroidPlatform(this.nameLabel);
      padLayout.a(false, true);
      padLayout.x = -100.0F;
      padLayout.b(false, true);
      // Without an avatar, the button holds only the name label.
      if(this.avatar == null) {
         this.button.e(this.nameLabel);
      } else {
         this.button.e(this.avatar).a(80.0F).b(70.0F).f();
         this.button.e(padLayout).b(70.0F).a(this.j() - 100.0F);
      }

      this.button.c(this.j(), 70.0F);
      if(this.button.j() > this.j()) {
         // The duration is button.j() / 90, so 450 gives 5 seconds per pass.
         this.a(Actions.c(Actions.a(Actions.a(-this.button.j(), this.i(), this.button.j() / 90.0F), Actions.a(Counters.value, this.i()))));
      } else {
         // Centering example: 600 and 400 give x = 100.
         this.button.a((this.j() - this.button.j()) * 0.5F, 5.0F);
      }

      // expireTime is stamped on every layout run, including the deferred run after a download.
      this.profile.expireTime = System.currentTimeMillis();
      this.a(Actions.b(0.4F, Interpolation.b));
      // Long division by 1000 truncates, so a time of 2500 gives a 2-second delay.
      this.a(Actions.a(Actions.a(this.profile.time / 1000L), Actions.a(0.4F, Interpolation.b), Actions.d()));
   }

   @Override
   public final boolean a() {
      boolean returnValue = super.a();
      this.profile.createTime = System.currentTimeMillis();
      return returnValue;
   }

   public final void close() {
      this.c();
      this.a(Actions.a(Actions.a(0.4F, Interpolation.b), Actions.d()));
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
