/*
 * Builds one row of the add-friend list from a NewFriend: an avatar cell next to a table with the
 * username above an add button and a challenge button. The add button hands off to
 * AddFriendListener, which sends the request and drops this row. The challenge button opens an
 * invite screen through ChallengeFriendListener. The stage is only passed through to that
 * listener.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.NewFriend;
import com.vallalia.progress.TextureCache;

public final class FriendEntryButton extends Button {
  NewFriend friend;
  Image frame;
  OfflineAvatarButton avatar;
  Label nameLabel;
  Button challengeButton;
  Button addButton;

  public FriendEntryButton(NewFriend friend, Stage stage) {
    super(new ButtonStyle());
    this.friend = friend;
    frame = new Image(TextureCache.getInstance().getRegion("friend/frame.png"));
    // The frame is a free child outside the cell layout and starts hidden; nothing in this class
    // makes it visible.
    frame.setPosition(80, 0);
    frame.setVisible(false);
    addActor(frame);
    avatar = new OfflineAvatarButton(this.friend.avatar);
    nameLabel = new Label(this.friend.username, UiSkin.getInstance().getCaptionLabelStyle());
    challengeButton = new Button(UiSkin.createButtonStyle("friend/challenge_mini.png", "friend/challenge_mini_tap.png"));
    addButton = new Button(UiSkin.createButtonStyle("friend/add_mini.png", "friend/add_mini_tap.png"));
    Table buttonsTable = new Table();
    buttonsTable.row();
    // The name spans both columns, so it sits centred above the add and challenge buttons, which
    // share the next row.
    buttonsTable.add(nameLabel).colspan(Integer.valueOf(2));
    buttonsTable.row();
    buttonsTable.add(addButton);
    buttonsTable.add(challengeButton);
    buttonsTable.pack();
    add(avatar);
    add(buttonsTable);
    challengeButton.addListener(new ChallengeFriendListener(this, stage));
    addButton.addListener(new AddFriendListener(this));
  }

}
