/*
 * Builds a popup that collects an email address and passes it to the server. The constructor lays
 * out a rotated banner, a labelled text field, a send button and a close button, all placed from
 * the width read out of Counters.value. Helper objects held in fields share this dialog's state.
 * The keyboard and field listeners copy the focused field into emailPreview, the send listener
 * starts sendTask on a new thread, and EmailCloseListener calls hide() to fade the dialog out.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.progress.TextureCache;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;

public final class EmailDialog extends WidgetGroup {
	
	Image banner;
	// Mirrors the focused text field while the on-screen keyboard is shown.
	CustomTextField emailPreview;
	TextField emailField;
	
	Button sendButton;
	
	UiSkin dataManager;
	
	Stage stage;
	ChangeListener callback;
	
	public EmailDialog(Stage targetStage, ChangeListener callback){
		this.dataManager = UiSkin.getInstance();
		this.callback = callback;
		this.stage = targetStage;
		
		// w is taken from Counters.value and used as the full width when centring the banner,
		// table and preview.
		int w = Counters.value;
		float s = 0.3f;
		this.banner = new Image(TextureCache.getInstance().getRegion("shop/wood_banner.png"));
		this.banner.setOrigin(0, 0);
		banner.setScale(0.4f, 1);
		banner.rotate(3);
		// The x offset is worked out from the width scaled by s (0.3), although the x scale set
		// above is 0.4. For example, a 1000-wide banner with w = 1024 lands at (1024 - 300) * 0.5
		// = 362.
		banner.setPosition((w -banner.getWidth()*s)*0.5f, 180);
		
		this.emailPreview = new CustomTextField(dataManager.getSearchFieldStyle());
		this.emailPreview.setSize(Counters.value, 80);
		this.emailPreview.setPosition(0, 560);
		// keyboardListener is a field initializer, so it is already built when the constructor
		// body runs.
		emailPreview.setKeyboard(keyboardListener);
		
		this.emailField = new TextField("", dataManager.getTextFieldStyle());
		emailField.setMessageText(Localization.get("email"));
		emailField.setOnscreenKeyboard(keyboardListener);
		emailField.setTextFieldListener(fieldListener);
		
		Label emailLabel = new Label(Localization.get("email"), dataManager.getLabelStyle());
		Table table = new Table();
		table.row();
		table.add(emailLabel).padRight(10f);
		table.add(emailField).width(250f).height(55f);
		table.pack();
		// The packed table is centred horizontally and placed 100 above the banner's y. With the
		// banner at 180, that puts the table at 280.
		table.setPosition((w -table.getWidth())*0.5f, 100 + banner.getY());
		
		this.sendButton = new TextButton(Localization.get("send"), dataManager.getTextButtonStyle());
		sendButton.addListener(sendListener);
		// The send button is centred under the table, with its top edge touching the table's
		// bottom edge.
		sendButton.setPosition(table.getX() + (table.getWidth() - sendButton.getWidth())*0.5f, 
				table.getY() - sendButton.getHeight());
		
		Button closeButton = new Button(TextureCache.getInstance().getDrawable("mainmenu/btn_close_normal.png"),
				TextureCache.getInstance().getDrawable("mainmenu/btn_close_touch.png"));
		// The close button's corner sits at the table's top-right corner.
		closeButton.setPosition(table.getX() + table.getWidth(), table.getY() + table.getHeight());
		closeButton.addListener(new EmailCloseListener(this));
		
		addActor(banner);
		addActor(sendButton);
		addActor(table);
		addActor(emailPreview);
		addActor(closeButton);
	}
	
	/**
	 * hide() is shared by the close path in EmailCloseListener; the 0.4 is the duration given to
	 * the first action of the sequence.
	 */
	public final void hide(){
		// Dropping running actions and all children first means only the empty group fades before
		// removeActor detaches it from the stage.
		clearActions();
		this.clearChildren();
		this.addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
	}
	
	/**
	 * Java runs these field initializers before the constructor body, so every listener and task
	 * below is non-null when the constructor wires it up.
	 */
	OnscreenKeyboard keyboardListener = new EmailKeyboardListener(this);
			
	Runnable sendTask = new SendEmailTask(this);

	ChangeListener sendListener = new SendClickListener(this);	

	TextFieldListener fieldListener = new EmailFieldListener(this);
	
}
