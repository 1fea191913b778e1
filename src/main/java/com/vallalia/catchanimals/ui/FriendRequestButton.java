/*
 * Builds one row of the friend list from a Friend: avatar, shortened name, delete and challenge
 * buttons, a hidden highlight frame and a hidden bubble animation, both toggled by setters. Delete
 * opens a confirmation carrying acceptListener, whose change handler sends the removal and
 * detaches this row. Challenge opens an invite screen. The position overrides keep the bubble
 * moving with the button.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.Friend;
import com.vallalia.progress.TextureCache;

public final class FriendRequestButton extends Button {
  ChangeListener acceptListener;
  Friend friend;
  Image frame;
  TapActor bubble;
  OfflineAvatarButton avatar;
  Label nameLabel;
  Button challengeButton;
  Button deleteButton;

  public FriendRequestButton(Friend friend, Stage stage) {
    super(new ButtonStyle());
    // Created before friend is assigned; the listener only stores this button and reads friend
    // when it fires.
    this.acceptListener = new AcceptRequestListener(this);
    this.friend = friend;
    frame = new Image(TextureCache.getInstance().getRegion("friend/frame.png"));
    frame.setPosition(50, 20);
    frame.setVisible(false);
    addActor(frame);
    bubble = new TapActor("mainmenu/buble.atlas", "mainmenu/", "mainmenu/buble.scml");
    bubble.setVisible(false);
    avatar = new OfflineAvatarButton(this.friend.avatar);
    // Offline friends get a checked avatar button, so it draws with its checked style.
    if (!friend.online) {
      avatar.setChecked(true);
    }
    // The username goes through GameUtils.truncate with a limit of 15 before it is shown.
    nameLabel = new Label(GameUtils.truncate(this.friend.username, 15), UiSkin.getInstance().getCaptionLabelStyle());
    challengeButton = new Button(UiSkin.createButtonStyle("friend/challenge_mini.png", "friend/challenge_mini_tap.png"));
    deleteButton = new Button(UiSkin.createButtonStyle("friend/del_mini.png", "friend/del_mini_tap.png"));
    Table buttonsTable = new Table();
    buttonsTable.row();
    buttonsTable.add(nameLabel).colspan(Integer.valueOf(2));
    buttonsTable.row();
    buttonsTable.add(deleteButton);
    buttonsTable.add(challengeButton);
    buttonsTable.pack();
    add(avatar);
    add(buttonsTable).bottom();
    // Added after the cells, so it is drawn over the avatar and the name.
    addActor(bubble);
    challengeButton.addListener(new ChallengeRequestListener(this, stage));
    deleteButton.addListener(new RemoveFriendListener(this, stage));
  }

  // the bubble follows the button, offset to its left
  @Override
  public final void setX(float x) {
    super.setX(x);
    bubble.setX(x - 20);
  }

  // the bubble follows the button, offset upwards
  @Override
  public final void setY(float y) {
    super.setY(y);
    bubble.setY(y + 10);
  }

  /**
   * Unlike setX and setY, places the bubble at the button's own x and y with no offset, and
   * resizes it to 2 by 2.
   */
  @Override
  public final void setPosition(float x, float y) {
    super.setPosition(x, y);
    bubble.setBounds(x, y, 2, 2);
  }

  /**
   * Shows the frame added at (50, 20) behind the cells, for example to mark a selected row.
   */
  public final void setFrameVisible(boolean visible) {
    frame.setVisible(visible);
  }

  public final void setBubbleVisible(boolean visible) {
    bubble.setVisible(visible);
  }

  public final Friend getFriend() {
    return friend;
  }
}
