package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.progress.TextureCache;

/**
 * Friend search overlay screen.
 * Extends PopupGroup with a search field, a scrollable result list,
 * a search button and a back button. Registers a ResultCallback with
 * the message dispatcher to receive the result lists.
 */
public final class SearchScreen extends PopupGroup {
	Table contentTable;
	CustomTextField friendList;
	UiSkin session;
	TextField searchField;
	Stage stage;

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the constructor attaches them to the text fields.
	 */
	TextField.OnscreenKeyboard keyboardListener = new OnscreenKeyboardListener(
			this);
	TextField.TextFieldListener textListener = new SearchTextListener(this);
	/**
	 * Kept in a field so that hide() removes the same instance the constructor registered.
	 */
	ResultCallback serverListener = new ServerEventListener(this);

	/**
	 * Creates the search screen with UI skin, search field, back button,
	 * and friend list scroll pane. Registers for message dispatcher events.
	 */
	public SearchScreen(Stage parentStage) {
		stage = parentStage;
		session = UiSkin.getInstance();
		// Counters.value is used as the layout width. The height is fixed at 640 throughout this
		// screen.
		int screenWidth = Counters.value;

		// Background
		Image bgImage = new Image(UiSkin.getInstance().getPopWindowStyle().background);
		bgImage.setSize(screenWidth, 640.0f);
		bgImage.setPosition(0.0f, 0.0f);
		addActor(bgImage);

		// Title label
		Label titleLabel = new Label(Localization.get("search"),
				UiSkin.getInstance().getCaptionLabelStyle());
		// Centers the title and places it 40 below the top edge. For example, width 960 and a
		// 200-wide label give x = 380.
		float titleX = (screenWidth - titleLabel.getWidth()) * 0.5f;
		float titleY = 640.0f - titleLabel.getHeight() - 40.0f;
		titleLabel.setPosition(titleX, titleY);

		// Friend list scroll pane
		contentTable = new Table();
		contentTable.defaults().pad(10.0f);
		ScrollPaneStyle scrollStyle = new ScrollPaneStyle();
		FriendScrollPane scrollPane = new FriendScrollPane(contentTable,
				scrollStyle);
		// Leaves a margin of 50 on each side. The pane spans y 50 to 490, so it ends where the
		// search field begins.
		scrollPane.setBounds(50.0f, 50.0f, screenWidth - 100, 440.0f);
		addActor(scrollPane);

		// Back button
		Button backBtn = new Button(
				TextureCache.getInstance().getNamedRegionDrawable("back.png"),
				TextureCache.getInstance().getNamedRegionDrawable(
						"back_tap.png"));
		// Pins the back button to the top-right corner.
		backBtn.setPosition(screenWidth - backBtn.getWidth(), 640.0f - backBtn.getHeight());
		backBtn.addListener(new SearchBackListener(this));
		addActor(backBtn);

		// Custom text field for display
		friendList = new CustomTextField(session.getSearchFieldStyle());
		friendList.setSize(Counters.value, 80.0f);
		friendList.setPosition(0.0f, 560.0f);
		friendList.setKeyboard(keyboardListener);

		// Search text field
		searchField = new TextField("", session.getFieldStyle());
		searchField.setOnscreenKeyboard(keyboardListener);
		searchField.setTextFieldListener(textListener);
		// The field spans x 100 to screenWidth - 150, which is where the search button starts. For
		// width 960 that is 100 to 810.
		searchField.setBounds(100.0f, 490.0f, screenWidth - 250, 60.0f);

		// Search button
		Button searchBtn = new Button(new Image(
				TextureCache.getInstance().getRegion("friend/Find_icon.png")),
				UiSkin.createButtonStyle("mainmenu/btn_round_normal.png",
						"mainmenu/btn_round_touch.png"));
		searchBtn.setPosition(screenWidth - 150, 470.0f);
		addActor(searchBtn);
		searchBtn.addListener(new SearchButtonListener(this));

		// Scene2d draws children in the order they were added, so these three draw over the pane
		// and buttons, with the title on top.
		addActor(searchField);
		addActor(friendList);
		addActor(titleLabel);

		stage.addActor(this);
		show();

		// Register for server events and load initial friend list
		MessageDispatcher.getInstance().addListener(serverListener);
		LoadFriendsTask loadTask = new LoadFriendsTask(this);
		new Thread(loadTask).start();
	}

	/**
	 * Hides the screen and unregisters from server event dispatcher.
	 */
	@Override
	public final void hide() {
		// After the listener is removed, result lists from the dispatcher no longer reach this
		// screen.
		super.hide();
		MessageDispatcher.getInstance().removeListener(serverListener);
	}
}
