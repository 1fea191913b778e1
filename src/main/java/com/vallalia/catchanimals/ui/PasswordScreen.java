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
		calc.c(width, 640);
		c(calc);

		TextFieldStyle style = strings.getSearchFieldStyle();
		inputPanel = new CustomTextField(style);
		inputPanel.c(Counters.value, 80);
		inputPanel.a(0, 560);
		inputPanel.setKeyboard(keyboardListener);

		style = strings.getFieldStyle();
		passwordField = new TextField("", style);
		passwordField.b(Localization.get("pass"));
		passwordField.u();
		passwordField.M();
		passwordField.a(keyboardListener);
		passwordField.a(textListener);
		TextButton button = new TextButton(Localization.get("ok"), strings.getTextButtonStyle());
		button.a(new PasswordSubmitListener(this));

		Label textLabel = new Label(Localization.get("pass"),
				strings.getLabelStyle());
		Table table = new Table();
		table.a(UiSkin.getInstance().getFieldStyle().d);
		table.i(40).l(20);
		table.H();
		table.e(textLabel).i(10).j();
		table.e(passwordField).a(300).b(60);
		table.H();
		table.e(button).a(Integer.valueOf(2));
		table.Q();
		table.a(
				(width - table.j()) * 0.5f,
				(640 - table.k()) * 0.5f);

		Drawable normalDrawable = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable touchDrawable = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
		Button removeButton = new Button(normalDrawable, touchDrawable);
		removeButton.a(new CloseListener(this));
		removeButton.a(table.h()
				+ table.j() - removeButton.j() * 0.5f, table.i()
				+ table.k() - removeButton.k() * 0.5f);

		c(table);
		c(removeButton);
		stage.a(this);
		show();
		c(inputPanel);
	}
}
