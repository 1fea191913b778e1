/*
 * Builds the friend-invite popup and shows it at once. The layers are a dark full-board overlay, a
 * centered table with a labeled friend-id field and an invite button, a close button on the
 * table's top-right corner, and a mirror text field across the top of the board. The invite and
 * close buttons and the text-field callbacks are separate listener classes. They all reach back
 * into this dialog, reading friendIdField, inputField and inviterId directly.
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

public final class FriendInviteDialog extends PopupGroup {

	TextField.OnscreenKeyboard keyboardListener;
	TextField.TextFieldListener textListener;
	CustomTextField inputField;
	TextField friendIdField;
	UiSkin skin;
	int inviterId;
	
	public FriendInviteDialog(Stage stage, int inviterId){
		keyboardListener = new InviteKeyboardListener(this);
		textListener = new FriendIdTextListener(this);
		skin = UiSkin.getInstance();
		this.inviterId = inviterId;
		// add background
		int boardWidth = Counters.value;
		// Black at 60% alpha dims everything behind the popup.
		Drawable drawable = TextureCache.getInstance().getColorDrawable(new Color(0, 0, 0, 0.6f));
		Image bg = new Image(drawable);
		bg.setSize(boardWidth, 640);
		addActor(bg);
		// caption field
		TextField.TextFieldStyle captionStyle = skin.getSearchFieldStyle();
		inputField = new CustomTextField(captionStyle);
		inputField.setSize(Counters.value, 80);
		// y 560 plus height 80 places the mirror field flush with the top edge of the 640-high
		// board.
		inputField.setPosition(0, 560);
		inputField.setKeyboard(keyboardListener);
		// friend id field
		TextField.TextFieldStyle fieldStyle = skin.getFieldStyle();
		friendIdField = new TextField("", fieldStyle);
		friendIdField.setMessageText(Localization.get("friendid"));
		friendIdField.setOnscreenKeyboard(keyboardListener);
		friendIdField.setTextFieldListener(textListener);
		// invite button
		TextButton inviteButton = new TextButton(Localization.get("invite"), skin.getTextButtonStyle());
		inviteButton.addListener(new InviteButtonListener(this));
		// add table
		Label label = new Label(Localization.get("friendid"), skin.getCaptionLabelStyle());
		Table table = new Table();
		table.setBackground(UiSkin.getInstance().getFieldStyle().background);
		table.pad(40).padBottom(20);
		table.row();		
		table.add(label).padRight(10).right();
		table.add(friendIdField).width(300).height(60);	
		table.row();
		// The invite button spans both columns, the label column and the field column.
		table.add(inviteButton).colspan(Integer.valueOf(2));
		// pack must run before centering, so that the table's width and height are known.
		table.pack();
		table.setPosition((boardWidth-table.getWidth())*0.5f, (640-table.getHeight())*0.5f);
		// add close button
		TextureCache cache = TextureCache.getInstance();
		Drawable normal = cache.getNamedRegionDrawable("mainmenu/"+"btn_close_normal.png");
		Drawable touch = cache.getNamedRegionDrawable("mainmenu/"+"btn_close_touch.png");
		Button closeButton = new Button(normal,touch);
		closeButton.addListener(new InviteCloseListener(this));
		// Placing the button at the table's top-right corner minus half its own size centers it on
		// that corner.
		closeButton.setPosition(table.getX()+table.getWidth()-closeButton.getWidth()*0.5f, table.getY()+table.getHeight()-closeButton.getHeight()*0.5f);
		// add window
		addActor(table);
		addActor(closeButton);
		// The dialog adds itself to the stage; callers only construct it.
		stage.addActor(this);
		show();
		// Added last, so the mirror field is drawn above all other layers.
		addActor(inputField);
	}	
	
}
