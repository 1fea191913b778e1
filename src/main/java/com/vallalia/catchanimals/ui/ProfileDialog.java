/*
 * A popup for editing the player's profile, with its fields pre-filled from Session2.serverInfo.
 * All text fields share one onscreen keyboard handler, which copies the focused field into an
 * overlay bar at the top, and one text-field listener. The constructor registers keyboardCallback
 * with MessageDispatcher, and hide() removes it again and refreshes the parent's avatar.
 * startUpdate and startLoad run request tasks on new threads, and postResponse passes results back
 * to the render thread through Gdx.app.postRunnable. The static helpers let the listener and task
 * classes call into the dialog.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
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
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.progress.TextureCache;

public final class ProfileDialog extends PopupGroup{
	
	AvatarButton parent;
	UiSkin styles;
	/**
	 * The overlay bar is the full screen width and 80 high, placed at y = 560. That puts it in the
	 * top 80 px of the 640-high layout, where it shows a copy of the field being edited.
	 */
	CustomTextField fieldOverlay;
	TextField fullNameField;
	TextField birthdayField;
	TextField phoneField;
	Button genderButton;//male/female
	TextField emailField;
	
	public ProfileDialog(Stage stage, AvatarButton parent){
		this.parent = parent;
		styles = UiSkin.getInstance();
		
		int screenWidth = Counters.value;
		TextureCache cache = TextureCache.getInstance();
		
		Image bg = new Image(cache.getColorDrawable(new Color(0, 0, 0, 0.6f)));
		bg.setSize(screenWidth, 640f);
		addActor(bg);
		
		TextureRegion profileHeader = cache.getRegion("mainmenu/profile.png");
		Image profileHeaderImage = new Image(profileHeader);
		
		TextFieldStyle textFieldStyle = styles.getOverlayFieldStyle();
		fieldOverlay = new CustomTextField(textFieldStyle);
		fieldOverlay.setSize(Counters.value, 80);
		
		fieldOverlay.setPosition(0, 560);
		fieldOverlay.setKeyboard(onscreenKeyboard);
		
		
		
		AvatarButton avatar = new AvatarButton(Session2.serverInfo.avatar);
		avatar.addListener(new OpenProfileListener(this, avatar));
		Label nicknameLabel = new Label(Session2.serverInfo.nickName, UiSkin.getInstance().getBodyLabelStyle());
		
		
		fullNameField = new TextField(Session2.serverInfo.fullName, styles.getFieldStyle());
		fullNameField.setMessageText(Localization.get("fullname"));
		fullNameField.setOnscreenKeyboard(onscreenKeyboard);
		fullNameField.setTextFieldListener(textListener);
		// Only the full name field has a length limit, 50 characters.
		fullNameField.setMaxLength(50);
		
		
		birthdayField = new TextField(Session2.serverInfo.birthday, styles.getFieldStyle());
		birthdayField.setMessageText(Localization.get("birthday"));
		birthdayField.setOnscreenKeyboard(onscreenKeyboard);
		birthdayField.setTextFieldListener(textListener);
		
		phoneField = new TextField(Session2.serverInfo.phone, styles.getFieldStyle());
		phoneField.setMessageText(Localization.get("phone"));
		phoneField.setOnscreenKeyboard(onscreenKeyboard);
		phoneField.setTextFieldListener(textListener);
		
		ButtonStyle genderStyle = UiSkin.createSwappedButtonStyle("mainmenu/male.png", "mainmenu/female.png");
		genderButton = new Button(genderStyle);
		// Only gender 0 checks the button. Any other value leaves it unchecked.
		if(Session2.serverInfo.gender == 0){
			genderButton.setChecked(true);
		}
		
		emailField = new TextField(Session2.serverInfo.email, styles.getFieldStyle());
		emailField.setMessageText(Localization.get("email"));
		emailField.setOnscreenKeyboard(onscreenKeyboard);
		emailField.setTextFieldListener(textListener);
		
		
		TextButton submitButton = new TextButton(Localization.get("save"), styles.getTextButtonStyle());
		submitButton.addListener(new SubmitListener(this));
		
		TextButton changeButton = new TextButton(Localization.get("changepass"), styles.getTextButtonStyle());
		changeButton.addListener(new OpenMenuListener(this));
		
		
		Label label;
		
		
		
		Table profileDisplay = new Table();
		profileDisplay.setBackground(UiSkin.getInstance().getFieldStyle().background);
		profileDisplay.row();
		// The layout has two columns: right-aligned captions padded 10 px, then the controls. The
		// change-password and save buttons each span both columns.
		profileDisplay.add(avatar).padRight(10.0f).right();
		profileDisplay.add(nicknameLabel).left();
		profileDisplay.row();
		
		label = new Label(Localization.get("gender"), styles.getCaptionLabelStyle());
		profileDisplay.add(label).padRight(10.0f).right();
		profileDisplay.add(genderButton).left();
		profileDisplay.row();
		
		label = new Label(Localization.get("fullname"), styles.getCaptionLabelStyle());
		profileDisplay.add(label).padRight(10.0f).right();
		profileDisplay.add(fullNameField).width(300).height(60);
		profileDisplay.row();
		
		label = new Label(Localization.get("phone"), styles.getCaptionLabelStyle());
		profileDisplay.add(label).padRight(10.0f).right();
		profileDisplay.add(phoneField).width(300).height(60);
		profileDisplay.row();
		
		label = new Label(Localization.get("email"), styles.getCaptionLabelStyle());
		profileDisplay.add(label).padRight(10.0f).right();
		profileDisplay.add(emailField).width(300).height(60);
		profileDisplay.row();
		profileDisplay.add(changeButton).colspan(Integer.valueOf(2)).height(60);
		profileDisplay.row();
		profileDisplay.add(submitButton).colspan(Integer.valueOf(2));
		profileDisplay.pack();
		// The panel is centred horizontally and placed 10 px above the bottom.
		profileDisplay.setPosition((screenWidth - profileDisplay.getWidth()) * 0.5f, 10);
		
		Drawable up = cache.getNamedRegionDrawable("mainmenu/btn_close_normal.png");
		Drawable down = cache.getNamedRegionDrawable("mainmenu/btn_close_touch.png");
		Button closeButton = new Button(up, down);
		closeButton.addListener(new ProfileCloseListener(this));
		// The close button is centred on the panel's top-right corner. The header image below is
		// centred horizontally and overlaps the panel's top by 10 px.
		closeButton.setPosition(profileDisplay.getX() + profileDisplay.getWidth() - closeButton.getWidth() * 0.5f, profileDisplay.getY() + profileDisplay.getHeight() - closeButton.getHeight() * 0.5f);
		profileHeaderImage.setPosition((screenWidth - profileHeaderImage.getWidth()) * 0.5f, profileDisplay.getY() + profileDisplay.getHeight() - 10);
		
		
		
		addActor(profileDisplay);
		addActor(closeButton);
		stage.addActor(this);
		
		// The header image is added after the panel, so it draws over it. fieldOverlay is added
		// last, so it draws above everything else.
		addActor(profileHeaderImage);
		show();
		addActor(fieldOverlay);
		
		// This registration must be balanced by the removeListener call in hide(). Otherwise the
		// callback stays registered after the dialog closes.
		MessageDispatcher.getInstance().addListener(keyboardCallback);
		
	}

	/**
	 * Field initializers run before the constructor body, so these listeners are already set when
	 * the constructor passes them to the fields and to MessageDispatcher.
	 */
	OnscreenKeyboard onscreenKeyboard = new ProfileKeyboardListener(this);
	TextFieldListener textListener = new EnterKeyListener(this);

	ResultCallback keyboardCallback = new ResponseHandler(this);
	
	@Override
	public final void hide() {
		super.hide();
		// The parent avatar is refreshed from serverInfo, so any avatar change made while the
		// dialog was open shows once it closes.
		this.parent.setAvatar(Session2.serverInfo.avatar);
		MessageDispatcher.getInstance().removeListener(keyboardCallback);
	}

	// runs the update request on a background thread
	void startUpdate(String text, int number, String detail) {
		// The task runs off the render thread. Results go back through postResponse so that
		// scene2d actors are changed only on the render thread.
		SendRequestTask task = new SendRequestTask(this, text, number, detail);
		new Thread(task).start();
	}

	// runs the load request on a background thread
	void startLoad() {
		ClearRequestTask task = new ClearRequestTask(this);
		new Thread(task).start();
	}

	// hands the response over to the render thread
	void postResponse(TaskSlot response) {
		Gdx.app.postRunnable(new ProfileChangeTask(this, response));
	}

	static void postResponse(ProfileDialog dialog, TaskSlot response) {
		dialog.postResponse(response);
	}

	/**
	 * The gender value travels as the int argument of startUpdate, and the phone as its last
	 * string argument.
	 */
	static void updateProfile(ProfileDialog dialog, String fullName, int gender, String phone) {
		dialog.startUpdate(fullName, gender, phone);
	}

	static void closeDialog(ProfileDialog dialog) {
		dialog.hide();
	}

	// Mirrors the focused field into the bar over the keyboard, as ProfileKeyboardListener does.
	static void scrollToField(ProfileDialog dialog, TextField field) {
		dialog.fieldOverlay.maskPassword();
		dialog.fieldOverlay.setPasswordMode(field.isPasswordMode());
		dialog.fieldOverlay.setMessage(field.getMessageText());
		dialog.fieldOverlay.setText(field.getText());
		dialog.fieldOverlay.setCursorPosition(field.getCursorPosition());
	}
}
