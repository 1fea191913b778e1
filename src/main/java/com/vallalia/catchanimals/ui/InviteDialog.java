/*
 * Shows an incoming game invite as a popup with the sender's avatar and name, a message naming the
 * difficulty level, a title, and OK and Cancel buttons. Building the dialog adds it to the given
 * stage and shows it, so the caller needs no further step. Each button's listener calls
 * sendInviteResponse with its accept flag and then hides the dialog.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.PlayerProfile2;
import com.vallalia.progress.TextureCache;

public final class InviteDialog extends PopupGroup {
   public InviteDialog(PlayerProfile2 invite, String title, Stage stage) {
      float screenWidth = (float)Counters.value;
      float screenHeight = 640.0F;
      // translucent black backdrop over the whole screen
      Drawable dimDrawable = TextureCache.getInstance().getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F));
      Image dimImage;
      (dimImage = new Image(dimDrawable)).setSize(screenWidth, screenHeight);
      this.addActor(dimImage);
      AvatarButton avatar = new AvatarButton(invite.avatarId);
      String senderName = invite.username;
      LabelStyle labelStyle = UiSkin.getInstance().getBodyLabelStyle();
      Label nameLabel;
      nameLabel = new Label(senderName, labelStyle);
      labelStyle = UiSkin.getInstance().getCaptionLabelStyle();
      Label titleLabel;
      titleLabel = new Label(title, labelStyle);
      // Level 0 gives NORMAL, 1 gives EXPERT, and any other value, negative ones included, gives
      // ELITE.
      String levelName = "NORMAL";
      int level;
      if((level = invite.level) != 0) {
         if(level == 1) {
            levelName = "EXPERT";
         } else {
            levelName = "ELITE";
         }
      }

      labelStyle = UiSkin.getInstance().getBodyLabelStyle();
      // The level name and the sender's name fill the placeholders of the localized invite text.
      Label messageLabel = new Label(GameUtils.replacePlaceholders(Localization.get("recieveinvite"), levelName, invite.username), labelStyle);
      messageLabel.setWrap(true);
      // In libGDX, alignment 1 means centre, so the wrapped lines are centred.
      messageLabel.setAlignment(1);
      Table table;
      (table = new Table()).setBackground(UiSkin.getInstance().getFieldStyle().background);
      table.row();
      table.add(avatar).padRight(10.0F).right();
      table.add(nameLabel).left();
      table.row();
      // keep the message within the screen width
      if(messageLabel.getWidth() > (float)(Counters.value - 100)) {
         table.add(messageLabel).width((float)(Counters.value - 100)).colspan((Integer)2).height(messageLabel.getHeight() + 100.0F);
      } else {
         table.add(messageLabel).width(Math.max(messageLabel.getWidth() + 20.0F, 200.0F)).colspan((Integer)2).height(messageLabel.getHeight() + 100.0F);
      }

      // Packing sets the table's size, which the centring below and all the button and title
      // positions are measured from.
      table.pack();
      float tableX = (screenWidth - table.getWidth()) * 0.5F;
      float tableY = (screenHeight - table.getHeight()) * 0.5F;
      table.setPosition(tableX, tableY);
      TextButton cancelButton;
      (cancelButton = new TextButton(Localization.get("cancel"), UiSkin.getInstance().getTextButtonStyle())).addListener(new DeclineInviteListener(this, invite));
      TextButton okButton;
      (okButton = new TextButton(Localization.get("ok"), UiSkin.getInstance().getTextButtonStyle())).addListener(new AcceptInviteListener(this, invite));
      // The buttons sit 20 px on either side of the centre line, with OK on the left. Each sits
      // 70% of its height below the table's bottom edge, so 30% of it overlaps the table.
      float cancelX = screenWidth * 0.5F + 20.0F;
      float cancelY = table.getY() - cancelButton.getHeight() * 0.7F;
      cancelButton.setPosition(cancelX, cancelY);
      float okX = screenWidth * 0.5F - okButton.getWidth() - 20.0F;
      float okY = table.getY() - okButton.getHeight() * 0.7F;
      okButton.setPosition(okX, okY);
      float titleX = (screenWidth - titleLabel.getWidth()) * 0.5F;
      float tableBottom = table.getY();
      float tableHeight = table.getHeight();
      // The title's bottom sits 10 px below the table's top edge.
      titleLabel.setPosition(titleX, tableBottom + tableHeight - 10.0F);
      this.addActor(table);
      this.addActor(cancelButton);
      this.addActor(okButton);
      this.addActor(titleLabel);
      stage.addActor(this);
      this.show();
   }

   // sends the answer to the invite on a background thread
   static void sendInviteResponse(InviteDialog dialog, int level, int userId, boolean accepted) {
      // Each call starts a new thread. By argument order, level becomes the task's targetId and
      // userId becomes its battleId.
      InviteRequestTask task = new InviteRequestTask(dialog, level, userId, accepted);
      new Thread(task).start();
   }
}
