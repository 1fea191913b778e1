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

/**
 * Registration form with four caption/field rows, a register button, a close button and a
 * full-width title bar that mirrors a text field.
 */
public final class RegisterForm extends WidgetGroup {
   public RegisterForm(Stage scene, ChangeListener cl) {
      this.closeListener = cl;
      this.stage = scene;
      int screenWidth = Counters.value;
      this.banner = new Image(TextureCache.getInstance().getRegion("shop/wood_banner.png"));
      this.banner.e(0.0F, 0.0F);
      this.banner.f(0.4F, 2.0F);
      this.banner.h(3.0F);
      // Only 0.3 of the banner's j() counts toward centering, so width 1280 and j() 1000 give x =
      // 490.
      this.banner.a(((float)screenWidth - this.banner.j() * 0.3F) * 0.5F, 0.0F);
      this.titleBar = new CustomTextField(this.resources.getSearchFieldStyle());
      this.titleBar.c((float)Counters.value, 80.0F);
      this.titleBar.a(0.0F, 560.0F);
      this.titleBar.setKeyboard(this.keyboardListener);
      // All four fields share keyboardListener and textListener, so syncTitleBar handles whichever
      // one is in use.
      this.usernameField = new TextField("", this.resources.getFieldStyle());
      this.usernameField.b(Localization.get("username"));
      this.usernameField.a(this.keyboardListener);
      this.usernameField.a(this.textListener);
      this.usernameField.a(32);
      this.passField = new TextField("", this.resources.getFieldStyle());
      this.passField.b(Localization.get("pass"));
      this.passField.u();
      this.passField.M();
      this.passField.a(this.keyboardListener);
      this.passField.a(this.textListener);
      this.passField.a(32);
      this.repassField = new TextField("", this.resources.getFieldStyle());
      this.repassField.b(Localization.get("repass"));
      this.repassField.u();
      this.repassField.M();
      this.repassField.a(this.keyboardListener);
      this.repassField.a(this.textListener);
      this.repassField.a(32);
      this.emailField = new TextField("", this.resources.getFieldStyle());
      this.emailField.b(Localization.get("email"));
      this.emailField.a(this.keyboardListener);
      this.emailField.a(this.textListener);
      this.emailField.a("end");
      Label label1 = new Label(Localization.get("username"), this.resources.getCaptionLabelStyle());
      Label label2 = new Label(Localization.get("pass"), this.resources.getCaptionLabelStyle());
      Label label3 = new Label(Localization.get("repass"), this.resources.getCaptionLabelStyle());
      Label label4 = new Label(Localization.get("email"), this.resources.getCaptionLabelStyle());
      Table tbMsg = new Table();
      tbMsg.H();
      tbMsg.e(label1).i(10.0F);
      tbMsg.e(this.usernameField).a(250.0F).b(60.0F);
      tbMsg.H();
      tbMsg.e(label2).i(10.0F);
      tbMsg.e(this.passField).a(250.0F).b(60.0F);
      tbMsg.H();
      tbMsg.e(label3).i(10.0F);
      tbMsg.e(this.repassField).a(250.0F).b(60.0F);
      tbMsg.H();
      tbMsg.e(label4).i(10.0F);
      tbMsg.e(this.emailField).a(250.0F).b(60.0F);
      tbMsg.Q();
      tbMsg.a(this.banner.h() - 120.0F, 90.0F);
      TextButton okButton = new TextButton(Localization.get("registry"), this.resources.getTextButtonStyle());
      okButton.a(new RegisterClickListener(this));
      Table buttonHolder = new Table();
      buttonHolder.b(true);
      buttonHolder.e(0.0F, 0.0F);
      buttonHolder.g(-90.0F);
      buttonHolder.e(okButton).a(250.0F);
      float x = tbMsg.h() + tbMsg.j() + okButton.k() * 0.5F;
      float y = buttonHolder.i();
      buttonHolder.a(x, y + okButton.j() + 30.0F);
      Drawable backButton = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
      Drawable backButtonPressed = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
      Button backBtn = new Button(backButton, backButtonPressed);
      backBtn.a(tbMsg.h() + tbMsg.j() + 20.0F, tbMsg.i() + tbMsg.k());
      backBtn.a(new CancelClickListener(this));
      this.c(this.banner);
      this.c(tbMsg);
      this.c(buttonHolder);
      this.c(backBtn);
      this.c(this.titleBar);
      // Registered here and removed only in close(). A form dropped without close() stays
      // registered.
      MessageDispatcher.getInstance().addListener(this.responseHandler);
   }

   // Mirrors the focused field's state into the title bar input.
   static void syncTitleBar(RegisterForm form, TextField field) {
      // maskPassword runs first. setPasswordMode then applies the source field's N().
      form.titleBar.maskPassword();
      form.titleBar.setPasswordMode(field.N());
      form.titleBar.setMessage(field.H());
      form.titleBar.setText(field.I());
      // The cursor is set after the text it indexes into.
      form.titleBar.setCursorPosition(field.K());
   }

   public final void close() {
      // close() is the only place the constructor's dispatcher listener is removed.
      this.c();
      this.v();
      this.a(Actions.a(Actions.a(0.4F, Interpolation.b), Actions.d()));
      MessageDispatcher.getInstance().removeListener(this.responseHandler);
   }

   static void showLoading(RegisterForm form) {
      GameUtils.showProgress(form.stage, Localization.get("loading"), true);
   }

   static void postResponse(RegisterForm form, TaskSlot response) {
      // postRunnable runs RegisterResultTask on the libGDX rendering thread, whichever thread
      // delivered the response.
      Gdx.app.postRunnable(new RegisterResultTask(form, response));
   }

   Stage stage;
   /**
    * These initializers run before the constructor body, which already reads keyboardListener,
    * textListener and resources. Moving them after that use would leave them null.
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
