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
		// This is set to true for as long as the screen is open; only hide() sets it back to
		// false.
		GameScreen3.loading = true;
		entries = new ArrayList<FriendRequestButton>();
		bubbleAnimation = new TapActor("mainmenu/buble.atlas", "mainmenu/", "mainmenu/buble.scml");
		bubbleAnimation.a(false);
		
		int w = Counters.value;
		Drawable bgDrawable = UiSkin.getInstance().getBackgroundStyle().a;
		Image bg = new Image(bgDrawable);
		bg.c(w, 640);
		bg.a(0, 0);
		c(bg);
		
		// Panel that shows the selected friend.
		searchPanel = new FriendChatPanel(stage);
		searchPanel.a(w*0.5f - 50, 150);
		
		// Friend list panel, with panel frame to hold the scroll panel.
		Image panelFrame = new Image(TextureCache.getInstance().getRegion("friend/friends.png"));
		panelFrame.a(30, 475);
		c(panelFrame);
		
		friendTable = new Table();
		ScrollPaneStyle sps = new ScrollPaneStyle();
		CustomScrollPane scrollPane = new CustomScrollPane(friendTable, sps);
		scrollPane.a(30, 20, 372, 455);
		scrollPane.I();
		c(scrollPane);
		
		Image searchImage = new Image(TextureCache.getInstance().getRegion("friend/Find_icon.png"));
		Button searchButton = new Button(searchImage, UiSkin.createButtonStyle
				("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
		
		Image requestImage = new Image(TextureCache.getInstance().getRegion("friend/friend_request.png"));
		requestButton = new Button(requestImage, UiSkin.createButtonStyle
				("mainmenu/btn_round_normal.png", "mainmenu/btn_round_touch.png"));
		requestButton.c(bubbleAnimation);
		
		c(searchButton);
		c(requestButton);
		
		searchButton.a(new SearchClickListener(this, stage));
		requestButton.a(new RequestClickListener(this, stage));
		
		Drawable backNormal = TextureCache.getInstance().getDrawable("back.png");
		Drawable backTap = TextureCache.getInstance().getDrawable("back_tap.png");
		Button backButton = new Button(backNormal, backTap);
		backButton.a(w - backButton.j(), 640 - backButton.k());
		backButton.a(new FriendsBackListener(this));
	
		// Uses searchPanel.h(), so it must follow the searchPanel placement above.
		searchButton.a(searchPanel.h(), 50);
		Label searchLabel = new Label(Localization.get("search"), UiSkin.getInstance().getCaptionStyle());
		searchLabel.w();
		searchLabel.d(150);
		searchLabel.a(searchButton.h() + searchButton.j(), searchButton.i() + 10);
		
		// For example, w = 800 puts the button at x = 500.
		requestButton.a(w - 300, 50);
		// This reads requestButton's h() and i(), so it must stay after the line above.
		bubbleAnimation.d(requestButton.h(), requestButton.i(), 2, 2);
		Label requestLabel = new Label(Localization.get("friendrequest"), UiSkin.getInstance().getCaptionStyle());
		requestLabel.a(requestButton.h() + requestButton.j(), requestButton.i() + 10);
		requestLabel.w();
		requestLabel.d(150);
		
		c(backButton);
		c(searchPanel);
		c(searchLabel);
		c(requestLabel);

		stage.a(this);
		show();
		
		// The listener is added here and removed only in hide(). Every FriendsScreen must be
		// hidden, or it keeps receiving events.
		MessageDispatcher.getInstance().addListener(eventListener);
		refreshFriends();
		
		// This is sent once on opening; refreshTask repeats it.
		ServerClient.getInstance().sendUnlockedList();
		
		
		// The null check must come first, since size() is called on the same value.
		if(SocialData.getFriendRequests() != null && SocialData.getFriendRequests().size() > 0)
			bubbleAnimation.a(true);
		
			// Re-request the list every 60 seconds.
			a(Actions.c( Actions.a( Actions.a(60f), 
					Actions.a(refreshTask) )	));

	}
	
	/**
	 * Each friend entry is also appended to entries, which FriendEventListener scans for chat
	 * bubbles.
	 */
	final void refreshFriends() {
		int i = 0;
		friendTable.v();
		friendTable.v();
		for(Friend f : SocialData.getInventory()){
			friendTable.H();
			FriendRequestButton entry = new FriendRequestButton(f, d());
			entry.a(selectionListener);
			// A bubble is shown when ProgressManager.isLevelOpen is false for that friendId.
			if(!ProgressManager.isLevelOpen(f.friendId))
				entry.setBubbleVisible(true);
			friendTable.e(entry).h().a(255f);
			entries.add(entry);
		}
		// Pad the list with empty rows up to three entries.
		int v = 3;
		// For example, 1 friend adds 2 empty rows and 0 friends add 3. Three or more friends add
		// none.
		for(i = SocialData.getInventory().size(); i < v; i++){
			friendTable.H();
			friendTable.G().b(128f).h();
		}
	}

	@Override
	public final void hide(){
		super.hide();
		MessageDispatcher.getInstance().removeListener(eventListener);
		GameScreen3.loading = false;
	}
	
	Runnable refreshTask = new RefreshFriendsTask(this);

	ChangeListener selectionListener = new SelectFriendListener(this);

	ResultCallback eventListener = new FriendEventListener(this);
	
}
