/*
 * Builds a registration form as a widget group. A rotated, stretched wood banner sits behind a
 * table of four labelled fields (username, password, repeated password and email), with a submit
 * button rotated -90 degrees, a close button and a full-width title bar at the top. All fields
 * share one on-screen keyboard and one text listener, and both mirror the focused field into the
 * title bar. The constructor registers a result handler with MessageDispatcher and close
 * unregisters it. The static helpers let the listener classes show progress and post results to
 * the render thread.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.progress.TextureCache;

public final class RegisterForm extends WidgetGroup {
   /**
    * The stage is only stored, not added to. cl is kept as closeListener.
    */
   public RegisterForm(Stage scene, ChangeListener cl) {
      this.closeListener = cl;
      this.stage = scene;
      int screenWidth = Counters.value;
      this.banner = new Image(TextureCache.getInstance().getRegion("shop/wood_banner.png"));
      this.banner.setOrigin(0.0F, 0.0F);
      this.banner.setScale(0.4F, 2.0F);
      this.banner.rotate(3.0F);
      // The banner is scaled 0.4 by 2 about its bottom-left corner and tilted 3 degrees. Its x
      // centres 0.3 of its width: on a 1000-wide screen with a 500-wide banner, x = (1000 - 150) /
      // 2 = 425.
      this.banner.setPosition(((float)screenWidth - this.banner.getWidth() * 0.3F) * 0.5F, 0.0F);
      // The title bar spans the full screen width at y 560 and uses the shared keyboard; it is the
      // field the others are mirrored into.
      this.titleBar = new CustomTextField(this.resources.getSearchFieldStyle());
      this.titleBar.setSize((float)Counters.value, 80.0F);
      this.titleBar.setPosition(0.0F, 560.0F);
      this.titleBar.setKeyboard(this.keyboardListener);
      this.usernameField = new TextField("", this.resources.getFieldStyle());
      this.usernameField.setMessageText(Localization.get("username"));
      this.usernameField.setOnscreenKeyboard(this.keyboardListener);
      this.usernameField.setTextFieldListener(this.textListener);
      // The username and both password fields are capped at 32 characters, while the email field
      // has no limit set here.
      this.usernameField.setMaxLength(32);
      this.passField = new TextField("", this.resources.getFieldStyle());
      this.passField.setMessageText(Localization.get("pass"));
      // Both password fields echo '*', and syncTitleBar copies their password mode so the title
      // bar masks them too.
      this.passField.setPasswordCharacter('*');
      this.passField.setPasswordMode(true);
      this.passField.setOnscreenKeyboard(this.keyboardListener);
      this.passField.setTextFieldListener(this.textListener);
      this.passField.setMaxLength(32);
      this.repassField = new TextField("", this.resources.getFieldStyle());
      this.repassField.setMessageText(Localization.get("repass"));
      this.repassField.setPasswordCharacter('*');
      this.repassField.setPasswordMode(true);
      this.repassField.setOnscreenKeyboard(this.keyboardListener);
      this.repassField.setTextFieldListener(this.textListener);
      this.repassField.setMaxLength(32);
      this.emailField = new TextField("", this.resources.getFieldStyle());
      this.emailField.setMessageText(Localization.get("email"));
      this.emailField.setOnscreenKeyboard(this.keyboardListener);
      this.emailField.setTextFieldListener(this.textListener);
      this.emailField.setName("end");
      Label label1 = new Label(Localization.get("username"), this.resources.getCaptionLabelStyle());
      Label label2 = new Label(Localization.get("pass"), this.resources.getCaptionLabelStyle());
      Label label3 = new Label(Localization.get("repass"), this.resources.getCaptionLabelStyle());
      Label label4 = new Label(Localization.get("email"), this.resources.getCaptionLabelStyle());
      Table tbMsg = new Table();
      tbMsg.row();
      tbMsg.add(label1).padRight(10.0F);
      tbMsg.add(this.usernameField).width(250.0F).height(60.0F);
      tbMsg.row();
      tbMsg.add(label2).padRight(10.0F);
      tbMsg.add(this.passField).width(250.0F).height(60.0F);
      tbMsg.row();
      tbMsg.add(label3).padRight(10.0F);
      tbMsg.add(this.repassField).width(250.0F).height(60.0F);
      tbMsg.row();
      tbMsg.add(label4).padRight(10.0F);
      tbMsg.add(this.emailField).width(250.0F).height(60.0F);
      // pack sizes the table to its rows, so its width and height can be used to place the submit
      // and close buttons.
      tbMsg.pack();
      tbMsg.setPosition(this.banner.getX() - 120.0F, 90.0F);
      TextButton okButton = new TextButton(Localization.get("registry"), this.resources.getTextButtonStyle());
      okButton.addListener(new RegisterClickListener(this));
      Table buttonHolder = new Table();
      buttonHolder.setTransform(true);
      buttonHolder.setOrigin(0.0F, 0.0F);
      // The holder is rotated -90 degrees about its bottom-left corner, so its content runs
      // downward from the holder's position. Raising y by the button's width plus 30 leaves the
      // lower end about 30 above the unpositioned holder's y.
      buttonHolder.setRotation(-90.0F);
      buttonHolder.add(okButton).width(250.0F);
      float x = tbMsg.getX() + tbMsg.getWidth() + okButton.getHeight() * 0.5F;
      float y = buttonHolder.getY();
      buttonHolder.setPosition(x, y + okButton.getWidth() + 30.0F);
      Drawable backButton = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
      Drawable backButtonPressed = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
      Button backBtn = new Button(backButton, backButtonPressed);
      // The close button sits at the table's top-right, 20 beyond its right edge.
      backBtn.setPosition(tbMsg.getX() + tbMsg.getWidth() + 20.0F, tbMsg.getY() + tbMsg.getHeight());
      backBtn.addListener(new CancelClickListener(this));
      this.addActor(this.banner);
      this.addActor(tbMsg);
      this.addActor(buttonHolder);
      this.addActor(backBtn);
      this.addActor(this.titleBar);
      // The handler is registered last, and close removes it, so close is the step that detaches a
      // finished form from the dispatcher.
      MessageDispatcher.getInstance().addListener(this.responseHandler);
   }

   // Mirrors the focused field's state into the title bar input.
   static void syncTitleBar(RegisterForm form, TextField field) {
      form.titleBar.maskPassword();
      form.titleBar.setPasswordMode(field.isPasswordMode());
      form.titleBar.setMessage(field.getMessageText());
      form.titleBar.setText(field.getText());
      // The cursor is copied last, after the text it indexes into.
      form.titleBar.setCursorPosition(field.getCursorPosition());
   }

   public final void close() {
      // Children are cleared at once, so only the empty group fades for 0.4 s before removal. The
      // dispatcher listener is removed immediately rather than after the fade.
      this.clearActions();
      this.clearChildren();
      this.addAction(Actions.sequence(Actions.fadeOut(0.4F, Interpolation.fade), Actions.removeActor()));
      MessageDispatcher.getInstance().removeListener(this.responseHandler);
   }

   static void showLoading(RegisterForm form) {
      GameUtils.showProgress(form.stage, Localization.get("loading"), true);
   }

   /**
    * RegisterResultTask is posted through Gdx.app, so the response is handled on the render thread
    * whatever thread delivered it.
    */
   static void postResponse(RegisterForm form, TaskSlot response) {
      Gdx.app.postRunnable(new RegisterResultTask(form, response));
   }

   /**
    * These entry points for the listener classes delegate directly: proceed only shows the loading
    * progress, and handleResult only posts the response.
    */
   static void proceed(RegisterForm form) {
      showLoading(form);
   }

   static void handleResult(RegisterForm form, TaskSlot response) {
      postResponse(form, response);
   }

   Stage stage;
   /**
    * Field initializers run before the constructor body, so these listeners and resources already
    * exist when the constructor wires the fields and registers with the dispatcher.
    */
   OnscreenKeyboard keyboardListener = new KeyboardListener(this);
   TextFieldListener textListener = new FieldChangeListener(this);
   ResultCallback responseHandler = new MessageHandler(this);
   Runnable loadTask = new ClientStartTask(this);
   ChangeListener closeListener;
   UiSkin resources = UiSkin.getInstance();
   Image banner;
   CustomTextField titleBar;
   TextField usernameField;
   TextField passField;
   TextField repassField;
   TextField emailField;
}
