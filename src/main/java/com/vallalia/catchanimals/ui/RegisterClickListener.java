/*
 * Register-button handler: it plays a sound, reads the four form fields and checks them, stores
 * the account details in Session2, queues the network request and then tells the form to proceed.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class RegisterClickListener
        extends ChangeListener {

    final RegisterForm owner;

    RegisterClickListener(RegisterForm owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        String name = this.owner.usernameField.getText();
        String password = this.owner.passField.getText();
        String repass = this.owner.repassField.getText();
        String email = this.owner.emailField.getText();

        // Checks run in this order: name, password, repeat, email, then the match; the first
        // failure shows its localized alert with an empty title and returns, so only one alert
        // appears and nothing is stored or sent.
        if (GameUtils.isEmpty(name)) {
            GameUtils.showAlert(this.owner.stage, "", Localization.get("notname"));
            return;
        }
        if (GameUtils.isEmpty(password)) {
            GameUtils.showAlert(this.owner.stage, "", Localization.get("notpass"));
            return;
        }
        if (GameUtils.isEmpty(repass)) {
            GameUtils.showAlert(this.owner.stage, "", Localization.get("notrepass"));
            return;
        }
        if (GameUtils.isEmpty(email)) {
            GameUtils.showAlert(this.owner.stage, "", Localization.get("notemail"));
            return;
        }
        // The compare is exact and case-sensitive: "abc" against "abd" or against "Abc" both fail
        // with passnotmatch.
        if (!password.equals(repass)) {
            GameUtils.showAlert(this.owner.stage, "", Localization.get("passnotmatch"));
            return;
        }
        // The session keeps the MD5 of the password, while RegisterTask below receives the typed
        // password unchanged.
        Session2.account.pass = GameUtils.md5(this.owner.passField.getText());
        Session2.account.username = this.owner.usernameField.getText();
        // postRunnable defers the request to the render thread's next frame, so proceed runs
        // before anything is sent.
        Gdx.app.postRunnable(new RegisterTask(this, name, password, email));
        RegisterForm.proceed(this.owner);
    }
}
