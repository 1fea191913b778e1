/*
 * Modal password-change form: a dark backdrop, a centered table of three masked fields with labels
 * and an OK button, a close button on the table's corner, and a top-edge panel that copies the
 * focused field. All three fields share one keyboard listener and one text listener, and both copy
 * into panel. PasswordOkListener reads the three fields, validates them and starts a
 * PasswordChangeTask; CloseButtonListener only hides. The constructor adds the dialog to the stage
 * and shows it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class PasswordChangeDialog extends PopupGroup {
	/**
	 * Shared by all three fields and by panel; it reads getStage(), so this group must be on a
	 * stage when it fires.
	 */
	TextField.OnscreenKeyboard keyboardListener;

	/**
	 * panel copies whichever field has focus; it spans Counters.value across the top 80 units of
	 * the 640-high area.
	 */
	CustomTextField panel;
	TextField passField;
	TextField newPassField;
	TextField repassField;
	TextField.TextFieldListener textListener;

	UiSkin skin;

	public PasswordChangeDialog(Stage stage) {
		keyboardListener = new PasswordKeyboardListener(this);
		textListener = new PasswordTextListener(this);

		skin = UiSkin.getInstance();

		int width = Counters.value;
		int height = 640;

		Image background = new Image(TextureCache.getInstance().getColorDrawable(new Color(
				0, 0, 0, 0.6f)));
		background.setSize(width, height);
		addActor(background);

		TextField.TextFieldStyle searchFieldStyle = skin.getSearchFieldStyle();
		panel = new CustomTextField(searchFieldStyle);
		panel.setSize(Counters.value, 80);
		panel.setPosition(0, height - 80f);

		panel.setKeyboard(keyboardListener);

		TextField.TextFieldStyle fieldStyle = skin.getFieldStyle();
		passField = new TextField("", fieldStyle);
		passField.setMessageText(Localization.get("pass"));
		passField.setPasswordCharacter('*');
		passField.setPasswordMode(true);

		passField.setOnscreenKeyboard(keyboardListener);
		passField.setTextFieldListener(textListener);

		TextField.TextFieldStyle newFieldStyle = skin.getFieldStyle();
		newPassField = new TextField("", newFieldStyle);
		newPassField.setMessageText(Localization.get("newpass"));
		newPassField.setPasswordCharacter('*');
		newPassField.setPasswordMode(true);

		newPassField.setOnscreenKeyboard(keyboardListener);
		newPassField.setTextFieldListener(textListener);

		TextField.TextFieldStyle repassFieldStyle = skin.getFieldStyle();
		repassField = new TextField("", repassFieldStyle);
		repassField.setMessageText(Localization.get("repass"));
		repassField.setPasswordCharacter('*');
		repassField.setPasswordMode(true);

		repassField.setOnscreenKeyboard(keyboardListener);
		repassField.setTextFieldListener(textListener);

		TextButton okButton = new TextButton(Localization.get("ok"),
				skin.getTextButtonStyle());
		okButton.addListener(new PasswordOkListener(this));

		Label passText = new Label(Localization.get("pass"),
				skin.getCaptionLabelStyle());
		Label newText = new Label(Localization.get("newpass"),
				skin.getCaptionLabelStyle());
		Label reText = new Label(Localization.get("repass"),
				skin.getCaptionLabelStyle());

		Table table = new Table();
		table.setBackground(UiSkin.getInstance().getFieldStyle().background);

		// Padding of 40, with 20 at the bottom, surrounds the rows; pack then sizes the table to
		// its contents so it can be centered.
		table.pad(40).padBottom(20);

		table.row();
		table.add(passText).padRight(10).right();
		table.add(passField).width(300).height(60);

		table.row();
		table.add(newText).padRight(10).right();
		table.add(newPassField).width(300).height(60);

		table.row();
		table.add(reText).padRight(10).right();
		table.add(repassField).width(300).height(60);

		table.row();
		// The OK button spans both columns, below the label and field pairs.
		table.add(okButton).colspan(Integer.valueOf(2));

		table.pack();

		// Centered using the packed size; e.g. a 500 by 400 table with Counters.value at 960 lands
		// at (230, 120).
		table.setPosition((width - table.getWidth()) * 0.5F, (height - table.getHeight()) * 0.5F);

		TextureCache inst = TextureCache.getInstance();

		Drawable normal = inst
				.getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable touch = inst
				.getNamedRegionDrawable("mainmenu/btn_close_touch.png");

		Button closeButton = new Button(normal, touch);
		closeButton.addListener(new CloseButtonListener(this));

		// The close button's center lands on the table's top-right corner, so half of it hangs
		// outside the table.
		closeButton.setPosition(table.getX() + table.getWidth() - closeButton.getWidth() * 0.5F,
				table.getY() + table.getHeight() - closeButton.getHeight() * 0.5F);

		addActor(table);
		addActor(closeButton);
		stage.addActor(this);

		show();

		// panel is added after show() and is the last child, so it draws on top of the table and
		// the close button.
		addActor(panel);
	}
}
