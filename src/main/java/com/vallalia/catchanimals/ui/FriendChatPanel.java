/*
 * Chat view for one friend: a scrollable message table, an input field with a send button, an
 * emoticon picker, an avatar and name above the panel, and a wide inputBar copy of the focused
 * field. showFriend switches conversations by clearing the table and replaying stored messages.
 * addMessage appends one row and keeps the scroll pane's contentHeight in step. The listener
 * classes hold this panel and read its package-visible fields, so friendId, inputBar and
 * emoticonPanel are shared state. Sending goes through SendMessageListener or
 * EmoticonButtonListener, which call addMessage and start a MessageSendTask.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Emoticons;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.UserChatMessage;
import com.vallalia.progress.ProgressManager;
import com.vallalia.progress.TextureCache;

import java.util.List;

/**
 * <p/>
 * 显示聊天框的界面
 *
 */
public final class FriendChatPanel extends WidgetGroup {
	Label titleLabel;
	TextField inputField;
	Stage stage;
	Table messageTable;
	ChatScrollPane scrollPane;
	UiSkin resources;
	LevelSelectTable emoticonPanel;
	OfflineAvatarButton waitSpinner;

	ChangeListener emoticonListener;
	TextField.OnscreenKeyboard keyboardListener;
	TextField.TextFieldListener textListener;
	CustomTextField inputBar;
	/**
	 * friendId starts at 0, and the send listeners send nothing while it is not positive, so
	 * showFriend must run before chatting.
	 */
	int friendId;

	public FriendChatPanel(Stage s) {
		emoticonListener = new EmoticonButtonListener(this);
		keyboardListener = new ChatKeyboardListener(this);
		textListener = new ChatTextListener(this);

		stage = s;
		resources = UiSkin.getInstance();

		// The panel is half of Counters.value wide and 320 tall; the scroll pane and input field
		// split that height.
		setSize(Counters.value * 0.5f, 320);

		Image background = new Image(
				UiSkin.getInstance().getFieldStyle().background);
		background.setSize(getWidth(), getHeight());
		addActor(background);

		ScrollPane.ScrollPaneStyle paneStyle = new ScrollPane.ScrollPaneStyle();
		messageTable = new Table();

		scrollPane = new ChatScrollPane(messageTable, paneStyle);
		// The scroll pane sits above the 100-high input field and takes the remaining height minus
		// 2.
		scrollPane.setBounds(0, 100, getWidth(), getHeight() - 102);
		scrollPane.updateVisualScroll();
		addActor(scrollPane);

		inputBar = new CustomTextField(resources.getSearchFieldStyle());
		// inputBar is as wide as Counters.value, twice this panel, and its position is set in
		// setPosition, not here.
		inputBar.setSize(Counters.value, 80);
		inputBar.setKeyboard(keyboardListener);

		inputField = new TextField("", resources.getFieldStyle());
		inputField.setOnscreenKeyboard(keyboardListener);
		inputField.setTextFieldListener(textListener);
		inputField.setBounds(0, 0, getWidth(), 100);
		addActor(inputField);

		Button sendMessageButton = new Button(UiSkin.createButtonStyle(
						"friend/send_btn.png",
						"friend/send_btn_tap.png"));
		sendMessageButton.setPosition(getWidth() - 100, 10);
		addActor(sendMessageButton);
		sendMessageButton
				.addListener(new SendMessageListener(this));

		// The avatar and title sit at or above getHeight(), outside the panel's own bounds; the -1
		// given here is replaced by setAvatar in showFriend.
		waitSpinner = new OfflineAvatarButton(-1);
		waitSpinner.setPosition(0, getHeight());
		addActor(waitSpinner);
		waitSpinner.setChecked(true);

		titleLabel = new Label("", resources.getCaptionLabelStyle());
		titleLabel.setPosition(100, getHeight() + 50);
		addActor(titleLabel);

		Button emoticonButton = new Button(UiSkin.createButtonStyle(
						"friend/emoticons.png",
						"friend/emoticons_tap.png"));
		emoticonButton.setPosition(getWidth() - emoticonButton.getWidth(), getHeight());
		addActor(emoticonButton);
		emoticonButton
				.addListener(new EmoticonToggleListener(this));

		emoticonPanel = new LevelSelectTable(emoticonListener);
		emoticonPanel.setPosition(getWidth() * 0.5f - 50,
				getHeight() * 0.5f);
		emoticonPanel.setVisible(false);
		addActor(emoticonPanel);

		// inputBar is added last, so it draws above every other child.
		addActor(inputBar);
	}

	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);

		// Cancels the panel's offset so inputBar sits at x 0, 80 below a 640 top, in parent
		// coordinates; e.g. a panel at (200, 100) gets local (-200, 460), i.e. parent (0, 560).
		inputBar.setPosition(-x, 640 - y - 80);
	}

	public final boolean isCurrentFriend(int id) {
		return friendId == id;
	}

	public final void showFriend(String name, int usericon, int id,
			boolean isonline) {
		waitSpinner.setAvatar(usericon);
		// The avatar button is checked when the friend is offline.
		waitSpinner.setChecked(!isonline);
		titleLabel.setText((CharSequence) name);

		friendId = id;

		// Clearing first means a switch never mixes two conversations.
		messageTable.clearChildren();

		// The list stored for this friend is replayed through addMessage; a null or empty list
		// leaves the table empty.
		List<UserChatMessage> chatMessages = ProgressManager.unlockLevel(friendId).entries;
		if (chatMessages != null && chatMessages.size() > 0) {
			for (UserChatMessage m : chatMessages) {
				addMessage(m);
			}

			scrollPane.contentHeight = messageTable.getHeight();
		}
	}

	public final void addMessage(UserChatMessage m) {
		String content = m.content;
		// Each message is one table row: the name, truncated by GameUtils.truncate, in 40% of the
		// width, then either wrapped text in 60% or an emoticon image.
		String name = GameUtils.truncate(m.username, 9);

		Label nameLabel = new Label(name + ": ",
				resources.getCaptionLabelStyle());
		nameLabel.setWrap(true);
		nameLabel.setAlignment(8); // align left

		messageTable.row();
		messageTable.add(nameLabel)
				.width(getWidth() * 0.4f).left().top();

		// Content that Emoticons maps to an image name is shown as that PNG under
		// Emoticons.emoticonPath; content with an empty result becomes a text label.
		String image = Emoticons.getEmoticonImage(content);
		if (GameUtils.isEmpty(image)) {
			Label contentLabel = new Label(m.content,
					resources.getPlainLabelStyle());
			contentLabel.setWrap(true);
			contentLabel.setAlignment(8); // align left
			messageTable.add(contentLabel).width(
					getWidth() * 0.6f).left();
		} else {
			Image emoticonImage = new Image(TextureCache
					.getInstance().getRegion(
							Emoticons.emoticonPath + image
									+ ".png"));
			messageTable.add(emoticonImage).left();
		}

		// ChatScrollPane's contentHeight is set to the table height after every append.
		scrollPane.contentHeight = messageTable.getHeight();
	}
}
