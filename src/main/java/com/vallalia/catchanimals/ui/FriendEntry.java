/*
 * A widget for one incoming friend request. It shows the requester's avatar, with the name above a
 * delete and an add button. Each button's listener holds this entry, reads friend.userId from it
 * for the server call, and removes the entry from its parent.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.vallalia.progress.TextureCache;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.FriendRequest;

public final class FriendEntry extends Button {

	public FriendEntry(FriendRequest u) {
		// An empty ButtonStyle gives the entry no drawable of its own, so only its children are
		// drawn.
		super(new ButtonStyle());
		// friend must be assigned before the avatar and name label below read from it.
		this.friend = u;
		
		this.frame = new Image(TextureCache.getInstance().getRegion("friend/frame.png"));
		frame.setPosition(80, 0);
		// The frame is added to the entry but starts hidden.
		frame.setVisible(false);
		addActor(frame);
		
		this.avatar = new OfflineAvatarButton(friend.avatar);
		this.nameLabel = new Label(friend.username, UiSkin.getInstance().getLabelStyle());
		this.addButton = new Button(UiSkin.createButtonStyle("friend/add_mini.png", 
				"friend/add_mini_tap.png"));
		this.deleteButton = new Button(UiSkin.createButtonStyle("friend/del_mini.png", 
				"friend/del_mini_tap.png"));
		
		Table table = new Table();
		table.row();
		// The name spans both button columns of the row beneath it.
		table.add(nameLabel).colspan(Integer.valueOf(2));
		table.row();
		table.add(deleteButton);
		table.add(addButton);
		table.pack();
		
		add(avatar);
		add(table);
		
		addButton.addListener(new AddFriendClickListener(this));
		deleteButton.addListener(new DeleteFriendClickListener(this));
	}
	
	FriendRequest friend;
	Image frame;
	
	OfflineAvatarButton avatar;
	Label nameLabel;
	
	Button addButton;
	Button deleteButton;

}
