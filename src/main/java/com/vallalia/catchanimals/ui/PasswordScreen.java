/*
 * Builds a password prompt popup for the named profile: a dimmed backdrop, a centred table holding
 * a label, a masked password field and an OK button, and a close button on the table's corner. A
 * full-width CustomTextField strip at the top mirrors whichever text field has focus.
 * KeyboardVisibilityListener and TextFieldEnterListener keep that strip in sync.
 * PasswordSubmitListener reads passwordField and profileName when OK is pressed, so these
 * package-private fields act as shared state with those listeners.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class PasswordScreen extends PopupGroup {
	String profileName;
	/**
	 * Mirror strip 80 units tall at y 560, spanning the screen width.
	 */
	CustomTextField inputPanel;
	OnscreenKeyboard keyboardListener = new KeyboardVisibilityListener(this);
	TextFieldListener textListener = new TextFieldEnterListener(this);
	UiSkin strings = UiSkin.getInstance();
	TextField passwordField;

	public PasswordScreen(Stage stage, String name) {
		profileName = name;
		final int width = Counters.value;
		TextureCache.getInstance();
		Drawable bg = TextureCache.getColorDrawable(new Color(0, 0, 0, 0.6f));
		Image calc = new Image(bg);
		calc.setSize(width, 640);
		addActor(calc);

		TextFieldStyle style = strings.getSearchFieldStyle();
		inputPanel = new CustomTextField(style);
		inputPanel.setSize(Counters.value, 80);
		inputPanel.setPosition(0, 560);
		// The strip uses the same keyboard handler as the password field.
		inputPanel.setKeyboard(keyboardListener);

		style = strings.getFieldStyle();
		passwordField = new TextField("", style);
		passwordField.setMessageText(Localization.get("pass"));
		passwordField.setPasswordCharacter('*');
		passwordField.setPasswordMode(true);
		// Routes keyboard show/hide through KeyboardVisibilityListener so the strip is updated
		// when the keyboard opens.
		passwordField.setOnscreenKeyboard(keyboardListener);
		// Re-mirrors the field after every typed key.
		passwordField.setTextFieldListener(textListener);
		TextButton button = new TextButton(Localization.get("ok"), strings.getTextButtonStyle());
		button.addListener(new PasswordSubmitListener(this));

		Label textLabel = new Label(Localization.get("pass"),
				strings.getLabelStyle());
		Table table = new Table();
		table.setBackground(UiSkin.getInstance().getFieldStyle().background);
		table.pad(40).padBottom(20);
		table.row();
		table.add(textLabel).padRight(10).right();
		table.add(passwordField).width(300).height(60);
		table.row();
		// The OK button spans both columns of the label-and-field row.
		table.add(button).colspan(Integer.valueOf(2));
		table.pack();
		// Centres the packed table on a 640-unit-tall screen.
		table.setPosition(
				(width - table.getWidth()) * 0.5f,
				(640 - table.getHeight()) * 0.5f);

		Drawable normalDrawable = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable touchDrawable = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
		Button removeButton = new Button(normalDrawable, touchDrawable);
		removeButton.addListener(new CloseListener(this));
		// Puts the close button centred on the table's top-right corner.
		removeButton.setPosition(table.getX()
				+ table.getWidth() - removeButton.getWidth() * 0.5f, table.getY()
				+ table.getHeight() - removeButton.getHeight() * 0.5f);

		addActor(table);
		addActor(removeButton);
		stage.addActor(this);
		show();
		// The strip is added after show() and after every other actor, so it draws on top.
		addActor(inputPanel);
	}
}
