/*
 * Handles the login panel's login button. It stores the entered username and the GameUtils.md5
 * value of the entered password in Session2.account. It then either starts a thread running the
 * panel's loginTask and shows the loading message, or shows an alert naming the missing field.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class LoginButtonListener extends ChangeListener {
    final LoginPanel panel;

    LoginButtonListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // Both values are written before the checks below, so Session2.account is updated even
        // when the attempt is rejected.
        Session2.account.pass = GameUtils.md5(panel.passwordField.getText());
        Session2.account.username = panel.usernameField.getText();
        // The password check uses the field's raw text, not the stored md5 value. When both fields
        // are empty the username alert wins, because that branch is tested first.
        if (!GameUtils.isEmpty(Session2.account.username) && !GameUtils.isEmpty(panel.passwordField.getText())) {
            Thread plogin = new Thread(panel.loginTask);
            plogin.start();
            GameUtils.showMessage(panel.stage, Localization.get("loading"), false);
        } else if (GameUtils.isEmpty(Session2.account.username)) {
            GameUtils.showAlert(panel.stage, "", Localization.get("notname"));
        } else {
            GameUtils.showAlert(panel.stage, "", Localization.get("notpass"));
        }
    }
}
