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

/**
 * One row for a friend: avatar, name cut to 15 characters, delete and challenge buttons, and a
 * bubble overlay that starts hidden.
 */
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
    // Kept in a field because the delete confirmation dialog receives this same listener.
    this.acceptListener = new AcceptRequestListener(this);
    this.friend = friend;
    frame = new Image(TextureCache.getInstance().getRegion("friend/frame.png"));
    frame.a(50, 20);
    frame.a(false);
    c(frame);
    bubble = new TapActor("mainmenu/buble.atlas", "mainmenu/", "mainmenu/buble.scml");
    bubble.a(false);
    avatar = new OfflineAvatarButton(this.friend.avatar);
    // Only offline friends get avatar.c(true). Online friends keep the default.
    if (!friend.online) {
      avatar.c(true);
    }
    nameLabel = new Label(GameUtils.truncate(this.friend.username, 15), UiSkin.getInstance().getCaptionLabelStyle());
    challengeButton = new Button(UiSkin.createButtonStyle("friend/challenge_mini.png", "friend/challenge_mini_tap.png"));
    deleteButton = new Button(UiSkin.createButtonStyle("friend/del_mini.png", "friend/del_mini_tap.png"));
    Table buttonsTable = new Table();
    buttonsTable.H();
    buttonsTable.e(nameLabel).a(Integer.valueOf(2));
    buttonsTable.H();
    buttonsTable.e(deleteButton);
    buttonsTable.e(challengeButton);
    buttonsTable.Q();
    e(avatar);
    e(buttonsTable).i();
    c(bubble);
    challengeButton.a(new ChallengeRequestListener(this, stage));
    deleteButton.a(new RemoveFriendListener(this, stage));
  }

  // the bubble follows the button, offset to its left
  @Override
  public final void b(float x) {
    super.b(x);
    // Example: x = 100 puts the bubble at 80.
    bubble.b(x - 20);
  }

  // the bubble follows the button, offset upwards
  @Override
  public final void c(float y) {
    super.c(y);
    // Example: y = 50 puts the bubble at 60.
    bubble.c(y + 10);
  }

  @Override
  public final void a(float x, float y) {
    super.a(x, y);
    // Passes the same x and y to bubble.d with 2 and 2, without the offsets that b and c apply.
    bubble.d(x, y, 2, 2);
  }

  public final void setFrameVisible(boolean visible) {
    frame.a(visible);
  }

  public final void setBubbleVisible(boolean visible) {
    bubble.a(visible);
  }

  public final Friend getFriend() {
    return friend;
  }
}
