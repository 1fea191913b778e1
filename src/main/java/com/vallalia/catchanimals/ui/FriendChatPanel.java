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
	int friendId;

	public FriendChatPanel(Stage s) {
		emoticonListener = new EmoticonButtonListener(this);
		keyboardListener = new ChatKeyboardListener(this);
		textListener = new ChatTextListener(this);

		stage = s;
		resources = UiSkin.getInstance();

		c(Counters.value * 0.5f, 320);

		Image background = new Image(
				UiSkin.getInstance().getFieldStyle().d);
		background.c(j(), k());
		c(background);

		ScrollPane.ScrollPaneStyle paneStyle = new ScrollPane.ScrollPaneStyle();
		messageTable = new Table();

		scrollPane = new ChatScrollPane(messageTable, paneStyle);
		scrollPane.a(0, 100, j(), k() - 102);
		scrollPane.I();
		c(scrollPane);

		inputBar = new CustomTextField(resources.getSearchFieldStyle());
		inputBar.c(Counters.value, 80);
		inputBar.setKeyboard(keyboardListener);

		inputField = new TextField("", resources.getFieldStyle());
		inputField.a(keyboardListener);
		inputField.a(textListener);
		inputField.a(0, 0, j(), 100);
		c(inputField);

		Button sendMessageButton = new Button(UiSkin.createButtonStyle(
						"friend/send_btn.png",
						"friend/send_btn_tap.png"));
		sendMessageButton.a(j() - 100, 10);
		c(sendMessageButton);
		sendMessageButton
				.a(new SendMessageListener(this));

		waitSpinner = new OfflineAvatarButton(-1);
		waitSpinner.a(0, k());
		c(waitSpinner);
		waitSpinner.c(true);

		titleLabel = new Label("", resources.getCaptionLabelStyle());
		titleLabel.a(100, k() + 50);
		c(titleLabel);

		Button emoticonButton = new Button(UiSkin.createButtonStyle(
						"friend/emoticons.png",
						"friend/emoticons_tap.png"));
		emoticonButton.a(j() - emoticonButton.j(), k());
		c(emoticonButton);
		emoticonButton
				.a(new EmoticonToggleListener(this));

		emoticonPanel = new LevelSelectTable(emoticonListener);
		emoticonPanel.a(j() * 0.5f - 50,
				k() * 0.5f);
		emoticonPanel.a(false);
		c(emoticonPanel);

		c(inputBar);
	}

	@Override
	public final void a(float x, float y) {
		super.a(x, y);

		inputBar.a(-x, 640 - y - 80);
	}

	public final boolean isCurrentFriend(int id) {
		return friendId == id;
	}

	public final void showFriend(String name, int usericon, int id,
			boolean isonline) {
		waitSpinner.setAvatar(usericon);
		waitSpinner.c(!isonline);
		titleLabel.a((CharSequence) name);

		friendId = id;

		messageTable.v();

		List<UserChatMessage> chatMessages = ProgressManager.unlockLevel(friendId).messages;
		if (chatMessages != null && chatMessages.size() > 0) {
			for (UserChatMessage m : chatMessages) {
				addMessage(m);
			}

			scrollPane.contentHeight = messageTable.k();
		}
	}

	public final void addMessage(UserChatMessage m) {
		String content = m.content;
		String name = GameUtils.truncate(m.username, 9);

		Label nameLabel = new Label(name + ": ",
				resources.getCaptionLabelStyle());
		nameLabel.w();
		nameLabel.a(8); // align left

		messageTable.H();
		messageTable.e(nameLabel)
				.a(j() * 0.4f).h().g();

		String image = Emoticons.getEmoticonImage(content);
		if (GameUtils.isEmpty(image)) {
			Label contentLabel = new Label(m.content,
					resources.getPlainLabelStyle());
			contentLabel.w();
			contentLabel.a(8); // align left
			messageTable.e(contentLabel).a(
					j() * 0.6f).h();
		} else {
			Image emoticonImage = new Image(TextureCache
					.getInstance().getRegion(
							Emoticons.emoticonPath + image
									+ ".png"));
			messageTable.e(emoticonImage).h();
		}

		scrollPane.contentHeight = messageTable.k();
	}
}
