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
	TextField.OnscreenKeyboard keyboardListener;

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
		background.c(width, height);
		c(background);

		TextField.TextFieldStyle searchFieldStyle = skin.getSearchFieldStyle();
		panel = new CustomTextField(searchFieldStyle);
		panel.c(Counters.value, 80);
		panel.a(0, height - 80f);

		panel.setKeyboard(keyboardListener);

		TextField.TextFieldStyle fieldStyle = skin.getFieldStyle();
		passField = new TextField("", fieldStyle);
		passField.b(Localization.get("pass"));
		passField.u();
		passField.M();

		passField.a(keyboardListener);
		passField.a(textListener);

		TextField.TextFieldStyle newFieldStyle = skin.getFieldStyle();
		newPassField = new TextField("", newFieldStyle);
		newPassField.b(Localization.get("newpass"));
		newPassField.u();
		newPassField.M();

		newPassField.a(keyboardListener);
		newPassField.a(textListener);

		TextField.TextFieldStyle repassFieldStyle = skin.getFieldStyle();
		repassField = new TextField("", repassFieldStyle);
		repassField.b(Localization.get("repass"));
		repassField.u();
		repassField.M();

		repassField.a(keyboardListener);
		repassField.a(textListener);

		TextButton okButton = new TextButton(Localization.get("ok"),
				skin.getTextButtonStyle());
		okButton.a(new PasswordOkListener(this));

		Label passText = new Label(Localization.get("pass"),
				skin.getCaptionLabelStyle());
		Label newText = new Label(Localization.get("newpass"),
				skin.getCaptionLabelStyle());
		Label reText = new Label(Localization.get("repass"),
				skin.getCaptionLabelStyle());

		Table table = new Table();
		table.a(UiSkin.getInstance().getFieldStyle().d);

		table.i(40).l(20);

		table.H();
		table.e(passText).i(10).j();
		table.e(passField).a(300).b(60);

		table.H();
		table.e(newText).i(10).j();
		table.e(newPassField).a(300).b(60);

		table.H();
		table.e(reText).i(10).j();
		table.e(repassField).a(300).b(60);

		table.H();
		table.e(okButton).a(Integer.valueOf(2));

		table.Q();

		table.a((width - table.j()) * 0.5F, (height - table.k()) * 0.5F);

		TextureCache inst = TextureCache.getInstance();

		Drawable normal = inst
				.getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable touch = inst
				.getNamedRegionDrawable("mainmenu/btn_close_touch.png");

		Button closeButton = new Button(normal, touch);
		closeButton.a(new CloseButtonListener(this));

		closeButton.a(table.h() + table.j() - closeButton.j() * 0.5F,
				table.i() + table.k() - closeButton.k() * 0.5F);

		c(table);
		c(closeButton);
		stage.a(this);

		show();

		c(panel);
	}
}
