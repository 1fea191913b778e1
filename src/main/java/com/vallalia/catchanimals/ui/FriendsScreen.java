/*
 * Popup for the friend list. It holds a scrolling column of FriendRequestButton entries, a
 * FriendChatPanel for the selected friend, and search, request and back buttons. While the popup
 * is open, eventListener is registered with MessageDispatcher so results reach
 * FriendEventListener; hide() removes it and clears GameScreen3.loading. refreshFriends rebuilds
 * both the table and entries from SocialData.getInventory(). SelectFriendListener tracks the
 * chosen entry in selectedEntry. A repeating action asks the server for the unlocked list every 60
 * seconds.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.progress.ProgressManager;
import com.vallalia.progress.TextureCache;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.handlers.GameScreen3;
import com.vallalia.network.model.Friend;
import com.vallalia.network.model.SocialData;

import java.util.ArrayList;

public final class FriendsScreen extends PopupGroup {
	
	
	Button requestButton;
	FriendChatPanel searchPanel;
	Table friendTable;
	
	FriendRequestButton selectedEntry;
	ArrayList<FriendRequestButton> entries;
	
	TapActor bubbleAnimation;
	
	public FriendsScreen(Stage stage) {
		// This is set to true for as long as the screen is open; hide() or the dispose of the game screen under it sets it back to
		// false.
		GameScreen3.loading = true;
		// entries must exist before refreshFriends fills it and before any dispatched result is
		// handled against it.
		entries = new ArrayList<FriendRequestButton>();
		bubbleAnimation = new TapActor("mainmenu/buble.atlas", "mainmenu/", "mainmenu/buble.scml");
		// The bubble starts hidden and is shown further down only when friend requests are
		// pending.
		bubbleAnimation.setVisible(false);
		
		int w = Counters.value;
		Drawable bgDrawable = UiSkin.getInstance().getPopWindowStyle().background;
		Image bg = new Image(bgDrawable);
		bg.setSize(w, 640);
		bg.setPosition(0, 0);
		addActor(bg);
		
		// Panel that shows the selected friend.
		searchPanel = new FriendChatPanel(stage);
		// The panel starts 50 units left of the centre of the width, and the search button later
		// lines up with its x.
		searchPanel.setPosition(w*0.5f - 50, 150);
		
		// Friend list panel, with panel frame to hold the scroll panel.
		Image panelFrame = new Image(TextureCache.getInstance().getRegion("friend/friends.png"));
		panelFrame.setPosition(30, 475);
		addActor(panelFrame);
		
		friendTable = new Table();
		ScrollPaneStyle sps = new ScrollPaneStyle();
		CustomScrollPane scrollPane = new CustomScrollPane(friendTable, sps);
		// The scroll area covers y 20 to 475, directly under the frame image placed at y 475.
		scrollPane.setBounds(30, 20, 372, 455);
		scrollPane.updateVisualScroll();
		addActor(scrollPane);
		
		Image searchImage = new Image(TextureCache.getInstance().getRegion("friend/Find_icon.png"));
		Button searchButton = new Button(searchImage, UiSkin.createButtonStyle
				("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
		
		Image requestImage = new Image(TextureCache.getInstance().getRegion("friend/friend_request.png"));
		requestButton = new Button(requestImage, UiSkin.createButtonStyle
				("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
		// Because the bubble is a child of the request button, it is drawn and moved along with
		// that button.
		requestButton.addActor(bubbleAnimation);
		
		addActor(searchButton);
		addActor(requestButton);
		
		searchButton.addListener(new SearchClickListener(this, stage));
		requestButton.addListener(new RequestClickListener(this, stage));
		
		Drawable backNormal = TextureCache.getInstance().getDrawable("back.png");
		Drawable backTap = TextureCache.getInstance().getDrawable("back_tap.png");
		Button backButton = new Button(backNormal, backTap);
		backButton.setPosition(w - backButton.getWidth(), 640 - backButton.getHeight());
		backButton.addListener(new FriendsBackListener(this));
	
		searchButton.setPosition(searchPanel.getX(), 50);
		Label searchLabel = new Label(Localization.get("search"), UiSkin.getInstance().getCaptionStyle());
		searchLabel.setWrap(true);
		searchLabel.setWidth(150);
		searchLabel.setPosition(searchButton.getX() + searchButton.getWidth(), searchButton.getY() + 10);
		
		requestButton.setPosition(w - 300, 50);
		bubbleAnimation.setBounds(requestButton.getX(), requestButton.getY(), 2, 2);
		Label requestLabel = new Label(Localization.get("friendrequest"), UiSkin.getInstance().getCaptionStyle());
		requestLabel.setPosition(requestButton.getX() + requestButton.getWidth(), requestButton.getY() + 10);
		requestLabel.setWrap(true);
		requestLabel.setWidth(150);
		
		addActor(backButton);
		addActor(searchPanel);
		addActor(searchLabel);
		addActor(requestLabel);

		// The popup joins the stage before refreshFriends, because each entry is given getStage(),
		// which is null until the popup has a parent stage.
		stage.addActor(this);
		show();
		
		// The listener is registered before the request is sent, so any result dispatched after
		// sendUnlockedList reaches this screen.
		MessageDispatcher.getInstance().addListener(eventListener);
		refreshFriends();
		
		ServerClient.getInstance().sendUnlockedList();
		
		
		if(SocialData.getFriendRequests() != null && SocialData.getFriendRequests().size() > 0)
			bubbleAnimation.setVisible(true);
		
			// Re-request the list every 60 seconds.
			addAction(Actions.forever( Actions.sequence( Actions.delay(60f), 
					Actions.run(refreshTask) )	));

	}
	
	/**
	 * Clears the table and entries together, so calling again never duplicates rows and entries
	 * always matches the rows shown. A friend for whom ProgressManager.isLevelOpen(friendId) is
	 * false has its bubble shown.
	 */
	final void refreshFriends() {
		int i = 0;
		friendTable.clearChildren();
		entries.clear();
		for(Friend f : SocialData.getInventory()){
			friendTable.row();
			FriendRequestButton entry = new FriendRequestButton(f, getStage());
			entry.addListener(selectionListener);
			if(!ProgressManager.isLevelOpen(f.friendId))
				entry.setBubbleVisible(true);
			friendTable.add(entry).left().width(255f);
			entries.add(entry);
		}
		// Pad the list with empty rows up to three entries.
		int v = 3;
		// With one friend, i takes the values 1 and 2, adding two blank 128-high rows. With three
		// or more friends no rows are added.
		for(i = SocialData.getInventory().size(); i < v; i++){
			friendTable.row();
			friendTable.add().height(128f).left();
		}
	}

	@Override
	public final void hide(){
		// Removing the listener stops dispatched results from reaching FriendEventListener and
		// touching this screen's actors after it closes.
		super.hide();
		MessageDispatcher.getInstance().removeListener(eventListener);
		GameScreen3.loading = false;
	}
	
	/**
	 * refreshTask runs inside Actions.run during act, on the render thread, as the repeating
	 * action fires.
	 */
	Runnable refreshTask = new RefreshFriendsTask(this);

	ChangeListener selectionListener = new SelectFriendListener(this);

	ResultCallback eventListener = new FriendEventListener(this);
	
}
